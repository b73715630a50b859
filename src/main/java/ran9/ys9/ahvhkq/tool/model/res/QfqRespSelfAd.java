/*
 * Models a self-ad response: a message, a status code, a style value and an AdaList model that
 * holds a list of QfqActionInfo entries, each with a type, width, height and content. Several
 * setters store their field and then call a static helper whose result is not kept, so the field
 * write is their only lasting effect. The static helpers return fixed values whatever their
 * arguments.
 */
package ran9.ys9.ahvhkq.tool.model.res;

import java.io.Serializable;
import java.util.List;

public class QfqRespSelfAd implements Serializable {

    private String message;
    private int status;
    private int originalityStyle;
    /**
     * Public as well as having accessors, so callers can read or replace it without going through
     * setModel.
     */
    public AdaList model;

    /**
     * Returns the same string for every code and weight; it reads no instance state.
     */
    public static String describeStatus(int code, float weight) {
        return "Hesnlw";
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public int getOriginalityStyle() {
        return originalityStyle;
    }

    public AdaList getModel() {
        return model;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
        // The helper neither reads nor changes status, so the stored value is exactly the
        // argument.
        describeStatus(34224628, 0.85764813F);
    }

    public void setOriginalityStyle(int originalityStyle) {
        this.originalityStyle = originalityStyle;
        describeStatus(1393629209, 0.24044216F);
    }

    public void setModel(AdaList model) {
        this.model = model;
        describeStatus(469662624, 0.43669587F);
    }

    /**
     * Inner class: creating one requires an enclosing QfqRespSelfAd instance. setAdsList keeps the
     * given list reference, so later changes the caller makes to that list show through
     * getAdsList, and null is accepted.
     */
    public class AdaList implements Serializable {
        private List<QfqActionInfo> adsList;

        public List<QfqActionInfo> getAdsList() {
            return adsList;
        }

        public void setAdsList(List<QfqActionInfo> adsList) {
            this.adsList = adsList;
        }

        public static long computeAdKey(String name, int index) {
            return -2553837417043982767L;
        }
    }

    /**
     * One ad entry; its setters accept any int for type, width and height, including zero or
     * negative sizes, with no range check.
     */
    public class QfqActionInfo implements Serializable {

        private int type;
        private int width;
        private int height;
        private String content;

        /**
         * Yields one constant for any content, null included.
         */
        public static float measureContentScale(String content) {
            return 0.7320247F;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getContent() {
            return content;
        }

        public void setType(int type) {
            this.type = type;
            measureContentScale("Dfbuugmw");
        }

        public void setWidth(int width) {
            this.width = width;
            computeActionHash(false, -800046909, 0.3738647846934122, false);
        }

        public void setHeight(int height) {
            this.height = height;
            // checkDimensions ignores width and height and returns true, so no size is rejected
            // here.
            checkDimensions();
        }

        public void setContent(String content) {
            this.content = content;
        }

        public static boolean checkDimensions() {
            return true;
        }

        public static long computeActionHash(boolean enabled, int index, double ratio, boolean visible) {
            return -8042823023574474332L;
        }
    }
}
