// Stand-in for ShareSDK, which no registry serves: a QQ share failed because no QQ client is
// installed.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Exception {
    public QQClientNotExistException() {
        super("QQ client not installed");
    }
}
