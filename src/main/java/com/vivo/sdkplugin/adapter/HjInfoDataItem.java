/*
 * Serializable holder for one info list entry: a title, an ID, a time and a view count, each set
 * and read through plain accessors. The constructor sets nothing, so the strings stay null and the
 * numbers stay 0 until the setters run.
 */
package com.vivo.sdkplugin.adapter;

import java.io.Serializable;

/**
 * 
 * 可序列化的资讯数据项。
 * 
 */
public final class HjInfoDataItem implements Serializable {

    protected String mTitle = null; // 要显示的标题

    private String mHuanjuId; // ID

    private long mHuanjuTime; // 时间

    private long mScanTimes; // 浏览次数

    /**
     * The int argument is not used.
     */
    public HjInfoDataItem(int i) {
    }

    public final String getHuanjuId() {
        return this.mHuanjuId;
    }

    public final long getHuanjuTime() {
        return this.mHuanjuTime;
    }

    public final long getScanTimes() {
        return this.mScanTimes;
    }


    public final String getTitle() {
        return this.mTitle;
    }
    public final void setHuanjuId(final String id) {
        this.mHuanjuId = id;
    }

    public final void setHuanjuTime(final long time) {
        this.mHuanjuTime = time;
    }

    public final void setScanTimes(final long scanTime) {
        this.mScanTimes = scanTime;
    }

    public final void setTitle(final String title) {
        this.mTitle = title;
    }

}
