package com.elrorio.inet.http;

public class HttpRequest {
}
