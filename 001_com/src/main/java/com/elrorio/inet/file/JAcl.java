package com.elrorio.inet.file;

/**
 * An access control entry; its Mask says which accesses are asked for or granted.
 */
public class JAcl {
    /** Read by JavaRandomAccessFile; stays off. */
    public static boolean alternateMode;

    public static class Mask {
        public static final int READ_DATA = 0x01;
        public static final int WRITE_DATA = 0x02;
        public static final int APPEND_DATA = 0x04;

        private final int bits;

        public Mask(int bits) {
            this.bits = bits;
        }

        public int getBits() {
            return bits;
        }

        public boolean readData() {
            return (bits & READ_DATA) != 0;
        }

        public boolean writeData() {
            return (bits & WRITE_DATA) != 0;
        }
    }
}
