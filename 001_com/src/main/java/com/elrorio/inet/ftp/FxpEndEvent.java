package com.elrorio.inet.ftp;

public class FxpEndEvent {
}
