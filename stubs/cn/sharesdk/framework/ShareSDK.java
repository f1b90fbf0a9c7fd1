// Stand-in for ShareSDK, which no registry serves: its usage statistics call, which has no server to
// report to here and so records nothing.
package cn.sharesdk.framework;

public class ShareSDK {
    public static void logDemoEvent(int event, Platform platform) {
    }
}
