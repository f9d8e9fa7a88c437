/*
 * Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which is not served.
 * It knows the one platform the app names, WeChat.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }
}
