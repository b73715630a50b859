/*
 * Holds one menu row: display title, dispatch key, drawable resource id and optional description
 * text.
 */
package app.usercenter;

public class MenuItem {
    public String title;
    public String key;
    public int iconRes;

    public String desc;

    public MenuItem(String title, String key, int iconRes, String desc) {
        this.title = title;
        this.key = key;
        this.iconRes = iconRes;
        this.desc = desc;
    }
}
