// Stand-in for AMap's AMapLocationClientOption with the setters BKLocationUtils calls (location
// mode, one answer a start, the latest position, the address, the HTTP timeout in ms) and the
// nested AMapLocationMode. The stand-in device keeps them but answers the same way whatever they are.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * The SDK's AMapLocationMode also has Battery_Saving and Device_Sensors; only Hight_Accuracy
     * is given here.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    public long httpTimeOut = 30000;
    public boolean onceLocation, onceLocationLatest, needAddress;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { this.mode = mode; return this; }

    public AMapLocationClientOption setOnceLocation(boolean on) { onceLocation = on; return this; }

    public AMapLocationClientOption setOnceLocationLatest(boolean on) { onceLocationLatest = on; return this; }

    public AMapLocationClientOption setNeedAddress(boolean on) { needAddress = on; return this; }

    public AMapLocationClientOption setHttpTimeOut(long timeoutMs) { httpTimeOut = timeoutMs; return this; }
}
