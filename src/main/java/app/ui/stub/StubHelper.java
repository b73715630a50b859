/*
 * Every setter accepts its argument and keeps nothing. Each one only calls one of two static
 * getters and drops the fixed string it returns, so calls have no effect and no order.
 */
package app.ui.stub;

import app.ui.core.model.ConfigHolder;
import app.ui.core.model.Dimension;
import app.ui.core.model.ModuleInfo;

/**
 * Stub version helper that does nothing.
 */
public class StubHelper {
    public void setTitle(String s) {
        getHintText();
    }

    public void setEnabled(boolean b) {
        getHintText();
    }

    public void setColor(int c) {
        getTitleText();
    }

    public void setDimension(Dimension d) {
        getTitleText();
    }

    public void setActive(boolean b) {
        getHintText();
    }

    public void setSelected(boolean b) {
        getTitleText();
    }

    public void setSubtitle(String s) {
        getHintText();
    }

    public void setIconName(String s) {
        getHintText();
    }

    public void setLabel(String s) {
        getHintText();
    }

    public void setDuration(int t) {
        getTitleText();
    }

    /**
     * Returns the same constant whatever setters were called before.
     */
    public static String getTitleText() {
        return "Nuhbthsh";
    }

    public static String getHintText() {
        return "Tmskyrty";
    }

    public void setPriority(int p) {}

    public void setConfigHolder(ConfigHolder h) {}

    public void setModuleInfo(ModuleInfo info) {}

    public void setMessage(String s) {}
}
