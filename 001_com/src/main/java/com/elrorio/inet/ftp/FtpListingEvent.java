/*
 * Carries the listing as an Enumeration; since an Enumeration is single-pass, the first listener
 * to walk it uses it up for the rest.
 */
package com.elrorio.inet.ftp;

/**
 * Fired with the entries of a listing.
 */
public class FtpListingEvent extends FtpEvent {
    private final java.util.Enumeration entries;

    public FtpListingEvent(Object source, java.util.Enumeration entries) {
        super(source);
        this.entries = entries;
    }

    public java.util.Enumeration getEntries() {
        return entries;
    }
}
