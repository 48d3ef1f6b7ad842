package com.elrorio.inet.scp;

public class ClientSession {
}
