package com.elrorio.inet.ftp;

public class CRCComputer {
}
