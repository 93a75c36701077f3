/*
 * Immutable record of one data sample: the device clock time, the kind of data as a DataType, and
 * a single integer value; toString lists all three for logs.
 */
package com.peldevia.blelibrary.model;

public class DataBean {
    private RtcTime rtcTime;
    private DataType dataType;
    private int dataA;

    public DataBean(RtcTime rtcTime, DataType dataType, int dataA) {
        this.rtcTime = rtcTime;
        this.dataType = dataType;
        this.dataA = dataA;
    }

    public RtcTime getRtcTime() {
        return rtcTime;
    }

    public DataType getDataType() {
        return dataType;
    }

    public int getDataA() {
        return dataA;
    }

    @Override
    public String toString() {
        return "DataBean [rtcTime=" + rtcTime + ", dataType=" + dataType + ", dataA=" + dataA + "]";
    }
}
