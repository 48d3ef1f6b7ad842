package com.elrorio.inet.bsd;

public class BsdConnectedEvent {
}
