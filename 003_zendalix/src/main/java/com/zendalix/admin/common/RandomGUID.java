package com.zendalix.admin.common;

import java.util.UUID;

/**
 * A new random GUID; toString gives it in the form that Util.isValidGUID accepts, upper case,
 * e.g. "3F2504E0-4F89-41D3-9A0C-0305E82C3301".
 */
public class RandomGUID {
    private final String mGuid = UUID.randomUUID().toString().toUpperCase();

    @Override
    public String toString() {
        return mGuid;
    }
}
