package com.elrorio.inet.telnet;

public class TelnetException extends Exception {
}
