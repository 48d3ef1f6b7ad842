package com.elrorio.inet.util.connection;

public class Connection {
}
