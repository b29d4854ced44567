/*
 * Reports whether notifications can show: at app level below Android O, and per channel from O on,
 * where channels exist.
 */
package com.galviren.weather.forecast.util

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationManagerCompat

object BKNotificationsUtils {

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * False only when the channel exists and the user turned it off. A channel not yet created
     * counts as on, because it is created enabled with the first notification.
     */
    fun checkNotificationsChannelEnabled(context: Context, channelId: String): Boolean {
        // Before O there are no channels, so the app-wide setting decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return areNotificationsEnabled(context)
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = manager.getNotificationChannel(channelId) ?: return true
        // IMPORTANCE_NONE is the importance a channel switched off in settings reports.
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
