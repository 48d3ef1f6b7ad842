package com.elrorio.inet.ssh.util.keyreader;

public class FormatException extends Exception {
}
