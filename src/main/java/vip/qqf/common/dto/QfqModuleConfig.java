package vip.qqf.common.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of the template's bottom navigation list (parsed with Gson: the field names are the
 * JSON keys).
 */
public class QfqModuleConfig {
    private String name;
    private String title;
    private String url;
    private Map<String, Object> ext = new HashMap<>();
    /** 0 shows the module's fragment, 1 only runs its action. */
    private int action;
    private boolean darkTheme;
    /** -1 unset, 1 attach the fragment when the tabs load. */
    private int supportPreloading = -1;
    private boolean protruding;
    private String normalImg;
    private String selectedImg;
    private String normalColor;
    private String selectedColor;
    private boolean useIconTint;
    private String statistics;
    /** Position in the tab bar, set at run time. */
    private transient int tmpPos;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public int getAction() {
        return action;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public int getSupportPreloading() {
        return supportPreloading;
    }

    public void setSupportPreloading(int supportPreloading) {
        this.supportPreloading = supportPreloading;
    }

    public boolean isSupportPreloading() {
        return supportPreloading == 1;
    }

    public boolean isProtruding() {
        return protruding;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public boolean isUseIconTint() {
        return useIconTint;
    }

    public String getStatistics() {
        return statistics;
    }

    public int getTmpPos() {
        return tmpPos;
    }

    public void setTmpPos(int tmpPos) {
        this.tmpPos = tmpPos;
    }
}
