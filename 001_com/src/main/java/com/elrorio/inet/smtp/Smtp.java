package com.elrorio.inet.smtp;

public class Smtp {
}
