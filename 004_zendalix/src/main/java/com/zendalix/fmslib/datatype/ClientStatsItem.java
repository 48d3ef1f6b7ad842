/*
 * Copies one client's statistics entry from the IDL struct into plain int fields (client ID,
 * remote calls done and running, elapsed, wait-IO and slept times, network in and out) plus an
 * optional name. The name can be set later, which ClientStatsInfo does from its client cache when
 * the server sent none.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.util.DataConverter;

public class ClientStatsItem {

    private int id;
    private String name;
    private int remoteCallsDone;
    private int remoteCallsRunning;
    private int elapsed; 
    private int waitIO;
    private int slept;
    private int networkIn;
    private int networkOut;

    public ClientStatsItem(com.zendalix.idl.FMSTypes.ClientStatsItem statItem) {
        this.id = statItem.mClientID;
        this.networkIn = statItem.mNetIn;
        this.networkOut = statItem.mNetOut;
        this.remoteCallsDone = statItem.mRemoteCallsDone;
        this.remoteCallsRunning = statItem.mRemoteCallsRunning;
        this.elapsed = statItem.mElapsed;
        this.slept = statItem.mSlept;
        this.waitIO = statItem.mWaitIO;
        // The name is decoded only when the compressed array is non-empty. Otherwise it stays
        // null, and that null is what tells ClientStatsInfo to look the name up in the cache.
        if (statItem.mClientName.length > 0) {
            this.name = DataConverter.fromCompressedString(statItem.mClientName);
        }
    }
    public int getClientID() {
        return id;
    }
    public int getNetworkInput() {
        return networkIn;
    }
    public int getNetworkOut() {
        return networkOut;
    }
    public int getRemoteCallsDone() {
        return remoteCallsDone;
    }
    public int getRemoteCallsRunning() {
        return remoteCallsRunning;
    }

    public int getElapsedTime() {
        return this.elapsed;
    }

    public int getSleptTime() {
        return this.slept;
    }

    public int getWaitIOTime() {
        return this.waitIO;
    }

    public String getClientName() {
        return this.name;
    }

    /**
     * Lets the name be filled in after construction, for example with a cached client's session
     * name.
     */
    public void setClientName(String newName) {
        this.name = newName;
    }

    @Override
    public String toString() {

        // Prints every field, with the network counts labelled bytesIn and bytesOut.
        return String.format("ClientStatsItem:[cID=%s, name=%s, callsDone=%s, callsRun=%s, elapsed=%s, wait=%s, sleep=%s, bytesIn=%s, bytesOut=%s]",
                             this.getClientID(), this.getClientName(), this.getRemoteCallsDone(), this.getRemoteCallsRunning(), this.getElapsedTime(), this.getWaitIOTime(), this.getSleptTime(), this.getNetworkInput(), this.getNetworkOut());
    }
}
