/*
 * Stand-in for OkGo 3's HttpParams: ordered request parameters; File values go as multipart parts.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
    public final Map<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, Object value, boolean... isReplace) {
        if (value instanceof File) {
            fileParamsMap.put(key, (File) value);
        } else {
            urlParamsMap.put(key, String.valueOf(value));
        }
    }
}
