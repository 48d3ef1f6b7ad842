package com.elrorio.inet.telnet;

/**
 * A telnet option (RFC 855), by its code.
 */
public class TelnetOption {
    private final int optionCode;

    public TelnetOption(int optionCode) {
        this.optionCode = optionCode;
    }

    public int getOptionCode() {
        return optionCode;
    }

    public String toString() {
        return "option " + optionCode;
    }
}
