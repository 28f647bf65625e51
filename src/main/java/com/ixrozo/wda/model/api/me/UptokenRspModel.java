package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * Upload grant (1095): where to post the file, the token for it and the file's final URL.
 */
public class UptokenRspModel implements Serializable {
    public String postUrl;
    public ParamBean param;

    public static class ParamBean implements Serializable {
        public String uploadToken;
        public String fileUrl;
    }
}
