// Stand-in for AMap's location client under its scrambled name (sddf.sdfsdf.abcde.abcde.abcde):
// a plain device that reports the position a setting names. The setting is the SharedPreferences
// file "location" (keys province, city, district, adcode) or else the Java system properties
// location.province, location.city, location.district, location.adcode. With no city and no adcode
// set it reports error code 12. Members: abcde(listener) sets the listener, sdfsddsfsdf(option) the
// option, sdfsdf() starts (the answer comes on the main looper), sddf() stops.
package sddf.sdfsdf.abcde.abcde;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

public class abcde {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private sdfsddsfsdf listener;
    private AMapLocationClientOption option;
    private final Runnable report = this::report;

    public abcde(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void abcde(sdfsddsfsdf listener) {
        this.listener = listener;
    }

    public void sdfsddsfsdf(AMapLocationClientOption option) {
        this.option = option;
    }

    public void sdfsdf() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void sddf() {
        handler.removeCallbacks(report);
    }

    private void report() {
        if (listener == null) return;
        String province = setting("province");
        String city = setting("city");
        String district = setting("district");
        String adcode = setting("adcode");
        if (city == null && adcode == null) {
            listener.onLocationChanged(new AMapLocation(12, "no position set (location setting)", null, null, null, null));
        } else {
            listener.onLocationChanged(new AMapLocation(0, "success", province, city == null ? "" : city, district, adcode));
        }
    }

    private String setting(String key) {
        SharedPreferences sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        return value != null ? value : System.getProperty("location." + key);
    }
}
