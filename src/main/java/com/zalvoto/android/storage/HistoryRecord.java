package com.zalvoto.android.storage;

/**
 * One row of the upload history: the object key, its token, the local file path and user data.
 */
public class HistoryRecord {
    private final String putKey;
    private final String upToken;
    private final String sysPath;
    private final String userData;

    public HistoryRecord(String PutKey, String UpToken, String SysPath, String UserData) {
        putKey = PutKey;
        upToken = UpToken;
        sysPath = SysPath;
        userData = UserData;
    }

    public String PutKey() {
        return putKey;
    }

    public String UpToken() {
        return upToken;
    }

    public String SysPath() {
        return sysPath;
    }

    public String UserData() {
        return userData;
    }
}
