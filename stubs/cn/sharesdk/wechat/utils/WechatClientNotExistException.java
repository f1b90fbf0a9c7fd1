// Stand-in for ShareSDK, which no registry serves: a WeChat share failed because no WeChat client is
// installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client not installed");
    }
}
