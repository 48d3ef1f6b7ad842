package com.elrorio.inet.ssh;

public class EchoMode {
}
