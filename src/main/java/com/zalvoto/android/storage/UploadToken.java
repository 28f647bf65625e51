/*
 * Parses an upload token string and rejects it, by returning null, unless it has exactly three
 * colon-separated parts. The last part must also decode from URL-safe Base64 into a JSON object
 * with a non-empty scope.
 */
package com.zalvoto.android.storage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zalvoto.android.util.UrlSafeBase64;

public class UploadToken {
    public String sign;
    public String accessKey;
    public String token;

    public static UploadToken parse(String tokenStr) {
        String[] items;
        try {
            // A null string makes split throw; the exception is caught and null is returned, as
            // for any other rejected token.
            items = tokenStr.split(":");
        } catch (Exception e) {
            return null;
        }
        if (items.length != 3) {
            return null;
        }
        byte[] bytes = UrlSafeBase64.decode(items[2]);
        JSONObject obj;
        try {
            obj = JSON.parseObject(new String(bytes));
        } catch (JSONException e) {
            return null;
        }
        String scope = obj.getString("scope");
        if (scope == null || scope.equals("")) {
            return null;
        }
        // The token keeps the whole original string and takes the first part as accessKey. For
        // "a:b:c" with a valid payload, accessKey is "a" and toString returns "a:b:c".
        return new UploadToken(tokenStr, items[0]);
    }

    //UploadToken 的构造函数
    private UploadToken(String token, String accessKey) {
        this.token = token;
        this.accessKey = accessKey;
    }

    @Override
    public String toString() {
        return token;
    }
}
