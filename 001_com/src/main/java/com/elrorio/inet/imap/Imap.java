package com.elrorio.inet.imap;

public class Imap {
}
