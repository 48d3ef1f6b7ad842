package com.elrorio.inet.bsd;

public interface BsdListener extends java.util.EventListener {
}
