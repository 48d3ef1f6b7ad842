package com.elrorio.inet.http;

public class HttpProgressEvent {
}
