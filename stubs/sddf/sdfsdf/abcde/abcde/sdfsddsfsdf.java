// Stand-in for AMap's location listener under its scrambled name (sddf.sdfsdf.abcde.abcde.sdfsddsfsdf).
package sddf.sdfsdf.abcde.abcde;

import com.amap.api.location.AMapLocation;

public interface sdfsddsfsdf {
    void onLocationChanged(AMapLocation location);
}
