// Stand-in for weather.data.core.common.ChannelSource: the channel written into the install, kept
// here as the "channel" setting (SharedPreferences "channel_source"); null when none is set.
package weather.data.core.common;

import android.content.Context;

public class ChannelSource {

    public static String getChannel(Context context) {
        return context.getSharedPreferences("channel_source", Context.MODE_PRIVATE).getString("channel", null);
    }
}
