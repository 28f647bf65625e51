package com.ixrozo.wda.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of a UTF-8 string, on one line (used for the hotel page parameters).
 */
public class EncodeUtils {

    public static String base64EncodeToString(String input) {
        return Base64.encodeToString(input.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
