package com.elrorio.inet.ftp;

public interface FxpListener extends java.util.EventListener {
}
