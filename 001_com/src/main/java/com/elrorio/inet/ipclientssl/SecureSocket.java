package com.elrorio.inet.ipclientssl;

public class SecureSocket {
}
