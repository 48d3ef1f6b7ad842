/*
 * Splits a string of email addresses separated by commas or semicolons into EmailAddress objects,
 * kept in parse order in a Vector. The constructor runs a single left-to-right character scan.
 * Flags track whether the current address has seen '@', parentheses or quotes, which decides
 * whether a separator ends it. The result is read back through getEmailAddresses.
 */
package com.elrorio.inet.email;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Parses a string of comma/semicolon separated email addresses into a list of
 * individual EmailAddresses.
 */
public class EmailAddressList {

    /** Double Quote symbol */
    private static final char QUOTE = '"';

    /** Comma symbol */
    private static final char COMMA = ',';

    /** Semicolon symbol */
    private static final char SEMICOLON = ';';


    /** At sign symbol */
    private static final char AT = '@';

    /** Open Parentheses */
    private static final char OPEN_PAREN = '(';

    /** Close Parentheses */
    private static final char CLOSE_PAREN = ')';

    /** List of children EmailAddress objects */
    private Vector addresses;

    // Public Methods ------------------------------------------------------------

    public EmailAddressList(String list){
        // The vector is created before the null check, so a null list gives an empty enumeration.
        addresses = new Vector();
        if (list == null){
            return;
        }
        parseAddresses(list);
    }


    public Enumeration getEmailAddresses(){
        // Returns an enumeration over the live vector, in the order addresses were found.
        return addresses.elements();
    }

    // Private Methods ------------------------------------------------------------

    private void parseAddresses(String list){

        char[] chars = list.toCharArray();
        // These flags describe only the address being built and are all reset after each split.
        boolean atSign = false, openParen = false, closeParen = false, quote = false, quotePair = false;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < chars.length; i++){
            char c = chars[i];
            switch(c){
                case AT:
                    atSign = true;
                    buf.append(c);
                    break;
                case OPEN_PAREN:
                    openParen = true;
                    buf.append(c);
                    break;
                case CLOSE_PAREN:
                    closeParen = true;
                    buf.append(c);
                    break;
                case QUOTE:
                    // The first quote sets quote; each later quote sets quotePair while quote
                    // stays true, so quotePair means at least two quotes were seen.
                    quote = (!quote) ? true : (quotePair = true);
                    buf.append(c);
                    break;
                case COMMA:
                case SEMICOLON:
                    // A separator ends an address only outside an open quote or parenthesis
                    if (atSign && !quote && !openParen){
                        addresses.addElement(new EmailAddress(buf.toString().trim()));
                        atSign = openParen = closeParen = quote = quotePair = false;
                        buf = new StringBuffer();
                        break;
                    }
                    if (atSign && (!quote || quotePair) && (!openParen || closeParen)){
                        addresses.addElement(new EmailAddress(buf.toString().trim()));
                        atSign = openParen = closeParen = quote = quotePair = false;
                        buf = new StringBuffer();
                        break;
                    }
                // A separator that does not end an address falls through and is kept as text.
                default:
                    buf.append(c);

            }
        }
        // The last address has no trailing separator, so it is added here; a whitespace-only
        // remainder is dropped.
        String str = buf.toString().trim();
        if (str.length() > 0){
            EmailAddress address = new EmailAddress(str);
            addresses.addElement(address);
        }
    }

}
