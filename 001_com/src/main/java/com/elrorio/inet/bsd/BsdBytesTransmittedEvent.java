package com.elrorio.inet.bsd;

import java.util.EventObject;

/**
 * Fired as bytes are transmitted: the total so far and the last chunk.
 */
public class BsdBytesTransmittedEvent extends EventObject {
    private final long total;
    private final int chunkSize;

    public BsdBytesTransmittedEvent(Object source, long total, int chunkSize) {
        super(source);
        this.total = total;
        this.chunkSize = chunkSize;
    }

    public long getTotal() {
        return total;
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
