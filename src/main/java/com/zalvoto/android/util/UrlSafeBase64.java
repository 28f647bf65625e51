package com.zalvoto.android.util;

import android.util.Base64;

/**
 * URL-safe Base64 ('-' and '_' instead of '+' and '/'), as used in upload tokens.
 */
public final class UrlSafeBase64 {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
