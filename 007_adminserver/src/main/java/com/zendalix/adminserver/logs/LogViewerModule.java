/*
 * Lists the log files the log viewer indexes, each with a numeric index, a file name and the date
 * pattern stored with it; wpe.log's pattern has no milliseconds, unlike the others.
 */
package com.zendalix.adminserver.logs;

public enum LogViewerModule {
    FMS_ACCESS(0, "Access.log", "yyyy-MM-dd HH:mm:ss.SSS Z"),
    FMS_EVENT(1, "Event.log", "yyyy-MM-dd HH:mm:ss.SSS Z"), 
    WPE_LOG(2, "wpe.log", "yyyy-MM-dd HH:mm:ss Z"),
    FMDAPI_LOG(3, "fmdapi.log", "yyyy-MM-dd HH:mm:ss.SSS Z");

    private int mIndex;
    private String mLogFile; 
    private String mFormat;

    LogViewerModule(int idx, String f, String fmt) {
        mIndex = idx;
        mLogFile = f;
        mFormat = fmt;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getFile() {
        return mLogFile;
    }

    public String getFormat() {
        return mFormat;
    }
}
