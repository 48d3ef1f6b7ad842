package com.elrorio.inet.scp.messages;

public class ErrorMessage {
}
