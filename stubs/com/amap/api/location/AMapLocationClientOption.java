// Stand-in for AMap's AMapLocationClientOption with the scrambled setters BKLocationUtils calls
// (蠶矡矡 location mode, 鼕爩貜癵 timeout in ms, three switches) and the nested mode enum
// sdfsddsfsdf. The stand-in device keeps them but answers the same way whatever they are.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum sdfsddsfsdf { Hight_Accuracy }

    public sdfsddsfsdf mode = sdfsddsfsdf.Hight_Accuracy;
    public long timeout = 30000;
    public boolean flag1, flag2, flag3;

    public AMapLocationClientOption 蠶矡矡(sdfsddsfsdf mode) { this.mode = mode; return this; }

    public AMapLocationClientOption 鼕簾籲鱅(boolean on) { flag1 = on; return this; }

    public AMapLocationClientOption 鱅鱅竈蠶蠶矡竈蠶鱅(boolean on) { flag2 = on; return this; }

    public AMapLocationClientOption 蠶鷙鱅鷙貜(boolean on) { flag3 = on; return this; }

    public AMapLocationClientOption 鼕爩貜癵(long timeoutMs) { timeout = timeoutMs; return this; }
}
