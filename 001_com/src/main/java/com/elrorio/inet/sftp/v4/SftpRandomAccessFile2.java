package com.elrorio.inet.sftp.v4;

/**
 * Holds the switch that the version 4 client's control flow reads; it stays off.
 */
final class SftpRandomAccessFile2 {
    static boolean flag;

    private SftpRandomAccessFile2() {
    }
}
