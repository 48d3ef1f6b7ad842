package com.elrorio.inet.ipclient;

public class IpClient {
}
