package com.elrorio.inet.telnet;

public interface TelnetListener {
}
