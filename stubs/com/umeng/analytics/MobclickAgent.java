// Stand-in for the Umeng analytics agent (com.umeng.umsdk:common, see UMConfigure): a plain
// stand-in, nothing is collected or sent.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }
}
