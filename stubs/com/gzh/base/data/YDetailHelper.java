// Stand-in for the in-house ad position table (com.gzh.base.data.YDetailHelper). With ads off no
// position is configured, so every lookup finds nothing.
package com.gzh.base.data;

public class YDetailHelper {

    public static XBean findXBeanByPositionId(String positionId) {
        return null;
    }

    public static class XBean {
        public String luckId;
    }
}
