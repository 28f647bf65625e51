package com.ixrozo.wda.model.api.me;

import java.io.Serializable;

/**
 * Raw reply of a base64 image upload. state is "SUCCESS" when url holds the stored image.
 */
public class ImgBase64RspModel implements Serializable {
    public String state;
    public String url;
}
