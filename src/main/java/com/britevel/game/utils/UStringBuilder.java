package com.britevel.game.utils;

/**
 * String builder whose append calls can be chained.
 */
public class UStringBuilder {
    private StringBuilder builder = new StringBuilder();

    public UStringBuilder append(String str) {
        // A null str appends the text null, as StringBuilder does.
        builder.append(str);
        return this;
    }

    public int length() {
        return builder.length();
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
