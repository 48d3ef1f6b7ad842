package com.elrorio.inet.terminal;

/**
 * An escape sequence being received. It is complete at its final character
 * (a letter, or any character after an ESC that starts no CSI or character
 * set choice); its canonical form keeps the introducer and the final
 * character and drops the numeric parameters, which are returned apart.
 */
public class ControlSequence {
    private final StringBuffer text = new StringBuffer();
    private boolean inProgress;

    public void startNew() {
        text.setLength(0);
        text.append('\033');
        inProgress = true;
    }

    public void reset() {
        text.setLength(0);
        inProgress = false;
    }

    public boolean inProgress() {
        return inProgress;
    }

    public void append(char c) {
        text.append(c);
    }

    public boolean isComplete() {
        int n = text.length();
        if (n < 2) {
            return false;
        }
        char last = text.charAt(n - 1);
        char second = text.charAt(1);
        boolean complete;
        if (second == '[') {
            complete = n > 2 && (Character.isLetter(last) || last == '@');
        } else if (second == '(' || second == ')' || second == '#') {
            complete = n > 2;
        } else {
            complete = true;
        }
        if (complete) {
            inProgress = false;
        }
        return complete;
    }

    public String getCanonicalForm() {
        StringBuffer form = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i == text.length() - 1 || (!Character.isDigit(c) && c != ';')) {
                form.append(c);
            }
        }
        return form.toString();
    }

    /** Returns the numeric parameters, or null if there are none. */
    public int[] getParameters() {
        int start = text.length() > 1 && text.charAt(1) == '[' ? 2 : 1;
        String body = text.substring(start, Math.max(start, text.length() - 1)).replaceAll("[^0-9;]", "");
        if (body.length() == 0) {
            return null;
        }
        String[] parts = body.split(";", -1);
        int[] params = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            params[i] = parts[i].length() == 0 ? 0 : Integer.parseInt(parts[i]);
        }
        return params;
    }
}
