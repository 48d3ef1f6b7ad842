package com.elrorio.inet.util;

/**
 * The "=ybegin" line of a yEnc text: line length, size and file name.
 */
class YEncHeader {
    private long lines;
    private long size;
    private String fileName;

    void parseHeader(char[] line) {
        lines = YEncUtil.number(line, "line", 0);
        size = YEncUtil.number(line, "size", 0);
        fileName = YEncUtil.value(line, "name");
    }

    long getLines() {
        return lines;
    }

    long getSize() {
        return size;
    }

    String getFileName() {
        return fileName;
    }
}
