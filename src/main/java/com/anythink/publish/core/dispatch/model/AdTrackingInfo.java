/*
 * Mutable per-load record set one field at a time. copy gives a snapshot, so a later write to the
 * live record does not change what an earlier holder sees.
 */
package com.anythink.publish.core.dispatch.model;

/**
 * One load's tracking data. The load type doubles as the preload mode (1: preload at start) and the
 * load start time as the start of the show latency.
 */
public class AdTrackingInfo {
    private String requestId;
    private int loadType;
    private long loadStartTime;
    private long loadEndTime;
    private long loadDuration;

    /**
     * Field-by-field copy. All fields are strings or primitives, so the copy shares nothing
     * mutable with the original.
     */
    public AdTrackingInfo copy() {
        AdTrackingInfo info = new AdTrackingInfo();
        info.requestId = requestId;
        info.loadType = loadType;
        info.loadStartTime = loadStartTime;
        info.loadEndTime = loadEndTime;
        info.loadDuration = loadDuration;
        return info;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    /**
     * Reads the same field as getLoadType, so setting the load type also sets the preload mode.
     */
    public int getPreloadMode() {
        return loadType;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    /**
     * Returns loadStartTime. For example, a load that started at 1000 ms and was shown at 4000 ms
     * has a show latency of 3000 ms.
     */
    public long getStartTime() {
        return loadStartTime;
    }

    /**
     * loadEndTime has no getter; only copy reads it.
     */
    public void setLoadEndTime(long loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    /**
     * Set by the caller; it is not computed here from the start and end times.
     */
    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }
}
