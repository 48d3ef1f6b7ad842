package com.elrorio.inet.scp.events;

public interface ScpEventListener extends java.util.EventListener {
}
