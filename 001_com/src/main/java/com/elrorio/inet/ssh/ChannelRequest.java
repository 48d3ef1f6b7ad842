/*
 * Marker type for SSH channel requests; it declares no methods.
 */
package com.elrorio.inet.ssh;

public interface ChannelRequest {
}
