package com.elrorio.inet.util;

/**
 * The "=ypart" line of a multi-part yEnc text: where the part lies in the file (from 1).
 */
class YEncPart {
    private long begin;
    private long end;

    void parsePart(char[] line) {
        begin = YEncUtil.number(line, "begin", 1);
        end = YEncUtil.number(line, "end", 0);
    }

    long getBegin() {
        return begin;
    }

    long getEnd() {
        return end;
    }
}
