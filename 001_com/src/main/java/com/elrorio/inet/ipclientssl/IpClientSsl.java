package com.elrorio.inet.ipclientssl;

public class IpClientSsl {
}
