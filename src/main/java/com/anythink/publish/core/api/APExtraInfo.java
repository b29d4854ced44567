/*
 * Holder that ExtraInfoUtil.fillExtraInfo fills in one step through set. The fields are
 * package-private, so outside code reads them only through the getters.
 */
package com.anythink.publish.core.api;

/**
 * What the app learns about the ad behind a callback: the SDK placement id, the AP placement id of
 * a placement unit, the format code, the unit type (1 high-price pool, 2 placement), the load's
 * request id and the top cached eCPM.
 */
public class APExtraInfo {
    String tpPlacementId;
    String cpPlacementId;
    String format;
    int unitType;
    String requestId;
    /**
     * 0 when no ad is cached, since fillExtraInfo passes 0 when there is no top ad.
     */
    double ecpm;

    public String getTpPlacementId() {
        return tpPlacementId;
    }

    public String getCpPlacementId() {
        return cpPlacementId;
    }

    public String getFormat() {
        return format;
    }

    public int getUnitType() {
        return unitType;
    }

    public String getRequestId() {
        return requestId;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * Overwrites all six fields at once, with no partial update, so callers pass every value even
     * when some are null.
     */
    public void set(String tpPlacementId, String cpPlacementId, String format, int unitType, String requestId, double ecpm) {
        this.tpPlacementId = tpPlacementId;
        this.cpPlacementId = cpPlacementId;
        this.format = format;
        this.unitType = unitType;
        this.requestId = requestId;
        this.ecpm = ecpm;
    }

    /**
     * Log text; values are printed unchanged, and nulls appear as "null".
     */
    @Override
    public String toString() {
        return "APExtraInfo{tpPlacementId=" + tpPlacementId + ", cpPlacementId=" + cpPlacementId + ", format=" + format
                + ", unitType=" + unitType + ", requestId=" + requestId + ", ecpm=" + ecpm + "}";
    }
}
