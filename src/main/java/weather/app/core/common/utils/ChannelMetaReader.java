/*
 * Reads the distribution channel from the UMENG_CHANNEL meta-data entry of the app's own manifest.
 * readChannel delegates to readChannelFromMetaData, which returns "" for a null context or an
 * absent entry and uses the Umeng analytics SDK's configured channel if the package lookup throws.
 * The result is never null.
 */
package weather.app.core.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.umeng.analytics.AnalyticsConfig;

import java.util.Objects;

/**
 * 读取AndroidManifest中配置的渠道信息。
 */
public class ChannelMetaReader {

    /**
     * 读取渠道，从metadata中获取。
     *
     * @return 渠道
     */
    public static String readChannel(Context context) {
        return readChannelFromMetaData(context);
    }

    /**
     * 从metadata中获取渠道，失败时从友盟配置中获取。
     *
     * @return 从metadata中获取渠道
     */
    public static String readChannelFromMetaData(Context mContext) {
        if (mContext == null) {
            return "";
        }
        String channel = "";
        // Any exception from the package lookup, not only a missing package, sends control to the
        // catch and the Umeng fallback.
        try {
            PackageManager pm = mContext.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        mContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Objects.toString turns a numeric meta-data value into text (digit-only
                    // manifest values are read back as numbers) and a missing one into "".
                    channel = Objects.toString(appInfo.metaData.get("UMENG_CHANNEL"), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            channel = AnalyticsConfig.getChannel(mContext);
        }
        // The Umeng fallback's value is passed through this null check as well.
        return channel != null ? channel : "";
    }

}
