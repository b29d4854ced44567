// Stand-in for app.settings.core.common.toggle.SwitchSettings: one persisted on/off setting (off
// until set).
package app.settings.core.common.toggle;

import android.content.Context;
import android.content.SharedPreferences;

import com.gzh.base.ybuts.Utils;

public class SwitchSettings {

    private static SwitchSettings instance;
    private final SharedPreferences prefs;

    private SwitchSettings(Context context) {
        prefs = context.getSharedPreferences("switch_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SwitchSettings getInstance() {
        if (instance == null) {
            instance = new SwitchSettings(Utils.getApp());
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }
}
