/*
 * Carries the outcome of an upload as an immutable status code, error text and JSON reply. Local
 * failures use the negative constants through the static factories. Each factory gives a fixed
 * message, except network errors, which take the given one.
 */
package com.zalvoto.android.http;

import com.alibaba.fastjson.JSONObject;
import com.zalvoto.android.storage.UploadToken;

/**
 * Result of an upload: the HTTP status (negative for local failures), an error text (null when
 * it went well) and the server's JSON reply.
 */
public final class ResponseInfo {
    /**
     * These values are negative, so they never clash with a real HTTP status.
     */
    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int InvalidArgument = -4;
    public static final int InvalidToken = -5;
    public static final int ZeroSizeFile = -6;

    public final int statusCode;
    public final String error;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.response = response;
    }

    public static ResponseInfo invalidToken(String message) {
        return new ResponseInfo(InvalidToken, message, null);
    }

    public static ResponseInfo invalidPutKey(UploadToken token) {
        return new ResponseInfo(InvalidArgument, "no put key", null);
    }

    public static ResponseInfo zeroSize(UploadToken token) {
        return new ResponseInfo(ZeroSizeFile, "file or data size is zero", null);
    }

    public static ResponseInfo invalidUploadMode(UploadToken token) {
        return new ResponseInfo(InvalidArgument, "invalid upload mode", null);
    }

    public static ResponseInfo cancelled() {
        return new ResponseInfo(Cancelled, "cancelled by user", null);
    }

    public static ResponseInfo networkError(String message) {
        // A null message, such as one from an exception without a message, becomes "network
        // error".
        return new ResponseInfo(NetworkError, message == null ? "network error" : message, null);
    }

    public boolean isOK() {
        // Both conditions must hold, so a 200 built with an error text still counts as failed.
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        // The JSON reply is left out of the text.
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
