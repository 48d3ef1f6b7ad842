package com.elrorio.inet.terminal;

public class VT52Set {
}
