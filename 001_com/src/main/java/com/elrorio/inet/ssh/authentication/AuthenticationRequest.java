package com.elrorio.inet.ssh.authentication;

public interface AuthenticationRequest {
}
