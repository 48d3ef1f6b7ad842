package com.elrorio.inet.scp.messages;

public class TimeMessage {
}
