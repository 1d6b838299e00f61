/*
 * Wraps Android's Base64 encoder with the DEFAULT flag, so the output is broken into
 * newline-terminated lines.
 */
package com.ixretor.crmclientapp.android.utils;

import android.util.Base64;

public class Base64Coder {

    /**
     * The bytes as Base64 text in lines of 76 characters.
     */
    public static String encodeLines(byte[] in) {
        return Base64.encodeToString(in, Base64.DEFAULT);
    }
}
