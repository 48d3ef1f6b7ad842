package com.elrorio.inet.ssh.authentication;

public class AuthenticationException extends Exception {
}
