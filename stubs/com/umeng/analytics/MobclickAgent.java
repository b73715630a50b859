package com.umeng.analytics;

/**
 * Stand-in for Umeng's MobclickAgent (see com.umeng.commonsdk.UMConfigure): keeps the page
 * collection mode the app sets; sends nothing.
 */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
