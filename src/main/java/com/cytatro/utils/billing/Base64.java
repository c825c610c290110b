package com.cytatro.utils.billing;

/**
 * The table that ParserUtils.checkKey takes three characters of a hidden key from. The code hides
 * that key from a reader; by the project's rules nothing here decodes it, so the table is empty
 * (checkKey, which nothing calls, would fail at the first hidden position).
 */
public final class Base64 {
    public static final char[] DECODABET4TO3 = new char[0];

    private Base64() {
    }
}
