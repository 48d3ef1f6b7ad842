/*
 * Splits an address into an optional display name and the bare address, both fixed in the
 * constructor and joined again by toString.
 */
package com.elrorio.inet.email;

/**
 * A mail address, as "Name <user@domain>" or "user@domain".
 */
public class EmailAddress {
    private final String name;
    private final String email;

    public EmailAddress(String address) {
        String a = address.trim();
        int lt = a.indexOf('<');
        int gt = a.lastIndexOf('>');
        if (lt >= 0 && gt > lt) {
            String n = a.substring(0, lt).trim();
            if (n.startsWith("\"") && n.endsWith("\"") && n.length() > 1) {
                n = n.substring(1, n.length() - 1);
            }
            name = n.length() == 0 ? null : n;
            email = a.substring(lt + 1, gt).trim();
        } else {
            name = null;
            email = a;
        }
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /** Returns the part after the '@', or "" if there is none. */
    public String getDomain() {
        // The last '@' wins: a@b@c gives c.
        int at = email.lastIndexOf('@');
        return at < 0 ? "" : email.substring(at + 1);
    }

    public String toString() {
        return name == null ? email : name + " <" + email + ">";
    }
}
