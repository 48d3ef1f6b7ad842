/*
 * Enumerates four list display modes, each paired with a fixed integer code from 0 to 3.
 */
package com.zendalix.jwpc.iwp.ui.layout.list;

public enum ListDisplayType {
    HAS_BODY(0),
    NO_BODY_GRANDSUM_ONLY(1),
    NO_BODY_HAS_SUBSUM(2),
    NO_BODY_NO_SUM(3);

    private final int value;

    ListDisplayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a code back to its constant; any code outside 0 to 3 yields null, so callers must check
     * the result.
     */
    public static ListDisplayType findByValue(int value) {
        switch (value) {
        case 0:
            return HAS_BODY;
        case 1:
            return NO_BODY_GRANDSUM_ONLY;
        case 2:
            return NO_BODY_HAS_SUBSUM;
        case 3:
            return NO_BODY_NO_SUM;
        default:
            return null;
        }
    }
}
