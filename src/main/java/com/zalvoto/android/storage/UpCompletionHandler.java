package com.zalvoto.android.storage;

import com.alibaba.fastjson.JSONObject;
import com.zalvoto.android.http.ResponseInfo;

/**
 * Told once, on the main thread, how an upload ended. response is the server's JSON or null.
 */
public interface UpCompletionHandler {
    void completion(String key, ResponseInfo info, JSONObject response);
}
