/*
 * Resolves the app's distribution channel as text. getChannel asks ChannelSource first and, when
 * that gives null or empty, falls back to readChannelFromMetaData, which reads the UMENG_CHANNEL
 * meta-data entry from the app's own manifest. If that package lookup throws, the channel
 * configured in the Umeng analytics SDK is used instead. readChannelFromMetaData maps a null
 * result to "", so it never returns null.
 */
package weather.app.core.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.util.Objects;

import weather.data.core.common.ChannelSource;

/**
 * 渠道管理。
 */
public class ChannelManager {

    /**
     * 读取渠道，先从ChannelSource中获取，如果为空则从metadata中获取。
     *
     * @return 渠道
     */
    public static String getChannel(Context context) {
        // TextUtils.isEmpty treats null and "" alike; on the else path ChannelSource.getChannel is
        // called a second time instead of reusing this result.
        if (TextUtils.isEmpty(ChannelSource.getChannel(context))) {
            return readChannelFromMetaData(context);
        } else {
            return ChannelSource.getChannel(context);
        }

    }


    /**
     * 从metadata中获取渠道，失败时从友盟配置中获取。
     *
     * @return 从metadata中获取渠道
     */
    public static String readChannelFromMetaData(Context mContext) {
        // A null context yields "" before any package lookup is attempted.
        if (mContext == null) {
            return "";
        }
        String channel = "";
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
            // Reached only when the lookup throws; an absent meta-data key does not throw and
            // simply leaves "".
            channel = AnalyticsConfig.getChannel(mContext);
        }
        // Also covers a null value from the Umeng fallback.
        return channel != null ? channel : "";
    }

}
