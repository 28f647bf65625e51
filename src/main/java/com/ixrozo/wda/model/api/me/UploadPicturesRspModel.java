package com.ixrozo.wda.model.api.me;

import java.io.Serializable;
import java.util.List;

/**
 * Raw reply of an image upload to postUrl: the stored file URLs.
 */
public class UploadPicturesRspModel implements Serializable {
    public List<String> url;
}
