package com.elrorio.inet.smtp;

public class SmtpException extends Exception {
}
