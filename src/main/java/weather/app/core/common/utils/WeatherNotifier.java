/*
 * Builds and posts an ongoing notification showing city, current temperature, min/max range and
 * air quality in a custom RemoteViews layout. showNotification creates the channel on Android 8.0
 * and later, fills the layout and posts under a fixed id, so each call replaces the previous
 * notification instead of adding another. Tapping the bottom area opens MainActivity with the
 * extra "intent" set to "netSpeed". The manager, builder, views and notification are kept in
 * static fields that every posting call overwrites.
 */
package weather.app.core.common.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.my.weather.forecast.R;
import com.galviren.weather.forecast.ui.MainActivity;

public class WeatherNotifier {


    /**
     * These hold the objects from the most recent call that passed the empty-text check; they stay
     * null until such a call.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder builder;
    public static RemoteViews remoteViews;
    public static Notification notification;


    @SuppressLint("RemoteViewLayout")
    public static void showNotification(Context context, String city, String todayTemp,
                                        String todayMinMax, String todayAir,int imgRes) {
        Log.e("yk", "showNotification2   " + city);
        // Nothing is posted if any of the three texts is empty. An empty city is allowed.
        if (TextUtils.isEmpty(todayTemp) || TextUtils.isEmpty(todayMinMax) || TextUtils.isEmpty(todayAir))
            return;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_notifation_layout);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "Notifa";
        String channelName = context.getString(R.string.app_name);
        int importance = NotificationManager.IMPORTANCE_LOW;
        //Android8.0后需要检查通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps that channel's importance, so
            // changing IMPORTANCE_LOW does not affect devices that already have it.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        remoteViews.setTextViewText(R.id.tv_today_tem, todayTemp);
        remoteViews.setTextViewText(R.id.tv_today_min_max, todayMinMax);
        remoteViews.setTextViewText(R.id.tv_today_air, todayAir);
        remoteViews.setTextViewText(R.id.tv_city, city);
        // A non-positive imgRes leaves whatever image the layout itself sets for the logo.
        if (imgRes > 0) {
            remoteViews.setImageViewResource(R.id.iv_logo, imgRes);
        }
        builder.setSmallIcon(R.mipmap.jytq_notifa_ld)
                .setAutoCancel(false)
                .setCustomBigContentView(remoteViews)
                .setCustomContentView(remoteViews)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX);
        //跳转测速
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent", "netSpeed");
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.lay_bottom, pendingIntent);
        notification = builder.build();
        notificationManager.notify(1539853, notification);
    }
}
