package com.elrorio.inet.http;

public class HttpException extends Exception {
}
