/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK, which no registry serves: hands out the
 * platform of a name (see Platform for what sign-in and share do here).
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
