package com.elrorio.inet.email;

public class EmailAddress {
}
