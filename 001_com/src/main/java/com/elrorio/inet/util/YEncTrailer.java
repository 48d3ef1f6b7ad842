package com.elrorio.inet.util;

/**
 * The "=yend" line of a yEnc text: the CRC-32 of the file and of the part (-1 if absent).
 */
class YEncTrailer {
    private long crc = -1;
    private long pcrc = -1;

    void parseTrailer(char[] line) {
        String c = YEncUtil.value(line, "crc32");
        String p = YEncUtil.value(line, "pcrc32");
        crc = c == null ? -1 : Long.parseLong(c, 16);
        pcrc = p == null ? -1 : Long.parseLong(p, 16);
    }

    long getCRC() {
        return crc;
    }

    long getPCRC() {
        return pcrc;
    }
}
