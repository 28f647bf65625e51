/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat, which no registry serves: the WeChat
 * platform's name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
