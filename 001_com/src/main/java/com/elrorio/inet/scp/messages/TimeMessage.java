package com.elrorio.inet.scp.messages;

/**
 * "T": the times of the next file or folder, in milliseconds.
 */
public class TimeMessage extends Message {
    private final long modificationTime;
    private final long accessTime;

    public TimeMessage(long modificationTime, long accessTime) {
        this.modificationTime = modificationTime;
        this.accessTime = accessTime;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public long getAccessTime() {
        return accessTime;
    }
}
