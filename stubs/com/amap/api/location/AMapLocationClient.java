// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): a plain device that reports the position a setting names. The setting is the SharedPreferences
// file "location" (keys province, city, district, adcode) or else the Java system properties
// location.province, location.city, location.district, location.adcode. With no city and no adcode
// set it reports error code 12. startLocation() answers on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private final Runnable report = this::report;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * The stored option is never read: this stub reports once per startLocation, whereas AMap's
     * client keeps reporting at the option's interval unless the option asks for a single fix.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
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
