package com.elrorio.inet.bsd;

public class BsdException extends Exception {
}
