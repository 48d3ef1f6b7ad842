package com.zendalix.adminserver;

enum CleanupType {
    CLEANUPNEWSNAPSHOT,     // cleanup a new snapshot configuration that was not active
    CLEANUPNEWINSTANCE,     // cleanup a new configuration that had been activated
    CLEANUPOLDINSTANCE      // cleanup an existing that was in place when we started
}
