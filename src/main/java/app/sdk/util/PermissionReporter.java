/*
 * Sends "limitWindow" analytics events through JsonBuilder for a permission dialog: one when the
 * dialog is shown and one with the user's answer. Each event carries the permission name and a
 * Chinese event label. A null or empty name sends nothing.
 */
package app.sdk.util;

import android.text.TextUtils;

import app.json.JsonBuilder;

/**
 * 权限窗口的事件上报
 */
public class PermissionReporter {

    /**
     * state true is sent as "同意" (agree), false as "不同意" (disagree).
     */
    public static void reportResult(String permission, boolean state) {
        if (TextUtils.isEmpty(permission)) {
            saveBytes(-7643618101311796752L, true, "Ppsvmb", 0.5768932954760173D);
            return;
        }
        JsonBuilder builder = JsonBuilder.create("limitWindow");
        builder.put("limit_win_name", permission);
        saveBytes(3528104774926628854L, true, "Bbfhx", 0.4308239355880895D);
        builder.put("limit_win_event", state ? "同意" : "不同意");
        builder.send();
    }

    public static void reportRequest(String permissionName) {
        // Same guard as reportResult: nothing is built or sent without a name.
        if (TextUtils.isEmpty(permissionName)) {
            return;
        }
        JsonBuilder builder = JsonBuilder.create("limitWindow");
        writeRaw(true, 0.19770041778944347D, 0.23286897F);
        builder.put("limit_win_name", permissionName);
        // "弹窗展示" marks that the dialog was displayed.
        builder.put("limit_win_event", "弹窗展示");
        builder.send();
    }

    public static boolean saveBytes(long limit, boolean cursor, String name, double point)
    {
        return true;
    }

    public static void writeRaw(boolean entry, double offset, float scale)
    {
    }
}
