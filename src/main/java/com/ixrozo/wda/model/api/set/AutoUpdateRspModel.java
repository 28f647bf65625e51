package com.ixrozo.wda.model.api.set;

import java.io.Serializable;

/**
 * Update check (1402). status 1 means a newer APK is at url; text carries literal \n escapes.
 */
public class AutoUpdateRspModel implements Serializable {
    public int status;
    public String text;
    public String newVersionCode;
    public String url;
}
