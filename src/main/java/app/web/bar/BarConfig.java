/*
 * Settings for a web page window: URL, status bar look, toolbar title and color, which buttons
 * appear, and a target class. Setters return this for chaining. toString serializes the display
 * settings to JSON and adds a "toolbar" object only when the status bar is not penetrable. url,
 * windowTitle and targetClass are kept only in fields and are never serialized.
 */
package app.web.bar;

import org.json.JSONObject;

//网页窗口的参数

public class BarConfig {
    public String url;
    public boolean isPenetrable;   //状态栏是否要穿透
    public String statusbarColor;  //状态栏的颜色
    public String windowTitle;
    public boolean hasRefresh;
    public boolean hasBack;
    public boolean hasClose;
    public boolean hasInterceptBackBtn;
    public boolean hasPullToRefresh;
    public String toolbarTitle;
    public String toolbarBgColor;
    public Class targetClass;


    /**
     * Defaults: refresh, back and pull-to-refresh on, close and back interception off, and a
     * penetrable status bar, which means the toolbar is left out of the JSON.
     */
    public BarConfig() {
        targetTag();
        hasRefresh = true;
        hasBack = true;
        hasClose = false;
        hasInterceptBackBtn = false;
        targetTag();
        hasPullToRefresh = true;
        isPenetrable = true;
        targetClass = null;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            targetTag();
            JSONObject statusbar = new JSONObject();
            statusbar.put("isPenetrable", isPenetrable);
            // JSONObject.put removes the key when the value is null, so an unset color is simply
            // absent.
            statusbar.put("statusbarColor", statusbarColor);

            // Toolbar title and color are written only for a non-penetrable status bar, even if
            // they are set.
            if (!isPenetrable) {
                targetTag();
                JSONObject toolbar = new JSONObject();
                toolbar.put("title", toolbarTitle);
                toolbar.put("toolbarBgColor", toolbarBgColor);
                json.put("toolbar", toolbar);
            }

            targetTag();
            JSONObject params = new JSONObject();
            params.put("hasRefresh", hasRefresh);
            params.put("hasBack", hasBack);
            params.put("hasClose", hasClose);
            targetTag();
            params.put("hasInterceptBackBtn", hasInterceptBackBtn);
            params.put("hasPullToRefresh", hasPullToRefresh);
            json.put("statusbar", statusbar);
            json.put("buttonInfo", params);
        } catch (Exception e) {
        }
        return json.toString();
    }

    public String getWindowTitle() {
        return windowTitle;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    /**
     * Chainable, e.g. new BarConfig().setUrl(u).setHasRefresh(false).
     */
    public BarConfig setUrl(String url) {
        this.url = url;
        targetTag();
        return this;
    }

    public BarConfig setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
        targetTag();
        return this;
    }

    public String getUrl() {
        return url;
    }

    public BarConfig setStatusbarColor(String statusbarColor) {
        this.statusbarColor = statusbarColor;
        targetTag();
        return this;
    }

    public BarConfig setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        targetTag();
        return this;
    }


    public static String targetTag()
    {
        return "Eukblnx";
    }
}
