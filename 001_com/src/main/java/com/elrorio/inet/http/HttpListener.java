package com.elrorio.inet.http;

public interface HttpListener extends java.util.EventListener {
}
