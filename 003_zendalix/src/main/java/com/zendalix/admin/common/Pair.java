/*
 * Keeps two values of independent types together; both are set once by the constructor, nulls
 * included, and never reassigned.
 */
package com.zendalix.admin.common;

/** Two values held together. */
public class Pair<A, B> {
    private final A mFirst;
    private final B mSecond;

    public Pair(A first, B second) {
        mFirst = first;
        mSecond = second;
    }

    public A getFirst() {
        return mFirst;
    }

    public B getSecond() {
        return mSecond;
    }
}
