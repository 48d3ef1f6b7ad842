package com.elrorio.inet.ssh.authentication;

public class RequestFailureException extends Exception {
}
