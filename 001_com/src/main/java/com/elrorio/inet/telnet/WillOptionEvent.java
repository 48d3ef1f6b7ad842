package com.elrorio.inet.telnet;

public class WillOptionEvent {
}
