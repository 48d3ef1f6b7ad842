package com.elrorio.inet.ssh.authentication.requests;

public class UserDataBasedRequest {
}
