// Stand-in for the ShareSDK demo: share content customize callback, does nothing.
package cn.sharesdk.demo;

public class ShareContentCustomizeDemo {
    public ShareContentCustomizeDemo() {
    }
}
