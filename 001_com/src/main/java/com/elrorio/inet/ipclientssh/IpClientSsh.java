package com.elrorio.inet.ipclientssh;

public class IpClientSsh {
}
