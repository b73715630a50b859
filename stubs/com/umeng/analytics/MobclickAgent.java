// Stand-in for the Umeng analytics agent (com.umeng.umsdk:common, see UMConfigure): a plain
// stand-in that keeps the page mode the app sets; nothing is collected or sent.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
