/*
 * Describes one ad request: channel, video orientation, interaction type, placement code, action
 * and task ids, accepted view size, user id and a flag for splash ads configured by another
 * channel. Instances are made through the nested Builder, whose setters each store one value and
 * return the builder for chaining, and whose build() copies the builder fields into a new slot.
 * param and errChannel have no builder setters and can only be set on the built slot, and
 * isOtherSplash can be changed there too; the other slot fields have no setters, so they are fixed
 * once build() returns. QfqEventReporter.create reads the action id, task id and ad code from a
 * slot.
 */
package ran9.ys9.ahvhkq.tool.model;

/**
 * 请求广告的参数
 */
public class QfqAdSlot {
    /**
     * Never assigned, so it keeps the int default 0, which matches the vertical value in the
     * orientation comment below.
     */
    public static int VIDEO_ORIENTATION_VERTICAL;
    public static int VIDEO_ORIENTATION_HORIZONTAL;
    private String channel;        // 渠道
    private int orientation;  // 视频横竖屏【0 竖屏 1 横屏】
    private int interactionType;
    /**
     * Not filled by the Builder; stays 0 until setParam is called on the built slot.
     */
    private int param;
    private String adCode;        //广告位编码
    private String actionId;
    private String taskId;
    private int adWidth;          //广告宽度
    private int adHeight;         //广告高度
    private String userId;        //用户ID
    /**
     * Not filled by the Builder; stays null until setErrChannel is called.
     */
    private String errChannel;
    private boolean isOtherSplash; //其他渠道配置的开屏广告

    static {
        // The call's result is dropped; the block's only effect on state is setting HORIZONTAL to
        // 1.
        logSplashFlag(true, "Bleyyrme");
        VIDEO_ORIENTATION_HORIZONTAL = 1;
    }

    public static String logSplashFlag(boolean paramBoolean, String paramString) {
        return "Byuhiqka";
    }

    public static int defaultSlotValue() {
        return -2124283266;
    }

    public static int recordErrChannel(String paramString) {
        return 1379822293;
    }

    public static void reportSlot(String paramString, int paramInt1, String paramString2, int paramInt2) {}

    public static void flushSlotState(long paramLong, boolean paramBoolean) {}

    public String getActionId() {
        return actionId;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public String getChannel() {
        return channel;
    }

    public String getErrChannel() {
        return errChannel;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getParam() {
        return param;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOtherSplash() {
        return isOtherSplash;
    }

    public void setErrChannel(String errChannel) {
        this.errChannel = errChannel;
        recordErrChannel("Cjuwie");
    }

    public void setOtherSplash(boolean isOtherSplash) {
        this.isOtherSplash = isOtherSplash;
        logSplashFlag(false, "Fwwwlygiu");
    }

    public void setParam(int param) {
        this.param = param;
    }

    /**
     * Fields left unset keep Java defaults in the built slot: null strings, 0 ints and a false
     * flag. For example, a builder given only adCode("x") builds a slot with orientation 0
     * (vertical), a 0 by 0 size and a null channel.
     */
    public static class Builder {
        private String channel;        // 渠道
        private int orientation;  // 视频横竖屏【0 竖屏 1 横屏】
        private int interactionType;
        private String adCode;        //广告位编码
        private String actionId;
        private String taskId;
        private int adWidth;          //广告宽度
        private int adHeight;         //广告高度
        private String userId;        //用户ID
        private boolean isOtherSplash;

        public static boolean logBuilderValue(int paramInt, String paramString, float paramFloat) {
            return true;
        }

        public static void finishBuild() {}

        public static void touchBuilderState(long paramLong, double paramDouble, boolean paramBoolean1, boolean paramBoolean2) {}

        public static boolean validateSize() {
            return false;
        }

        public static boolean logBuilderFlag(String paramString, int paramInt) {
            return false;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            logBuilderFlag("Rwrwhbwoc", -302474136);
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder interactionType(int interactionType) {
            this.interactionType = interactionType;
            validateSize();
            return this;
        }

        public Builder adCode(String adCode) {
            this.adCode = adCode;
            logBuilderValue(255579697, "Ldbmxwxd", 0.2534244F);
            return this;
        }

        public Builder actionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        /**
         * Sets both dimensions in one call; validateSize()'s result is ignored, so any width and
         * height, including 0 or negative values, are stored as given.
         */
        public Builder adViewAcceptedSize(int width, int height) {
            this.adWidth = width;
            validateSize();
            this.adHeight = height;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            touchBuilderState(-6853171795430431409L, 0.6466758904962369, true, true);
            return this;
        }

        public Builder isOtherSplash(boolean isOtherSplash) {
            this.isOtherSplash = isOtherSplash;
            touchBuilderState(1531562399015555977L, 0.015894880565226144, true, true);
            return this;
        }

        /**
         * Each call creates a fresh slot, so one builder can produce several slots; later builder
         * changes do not reach slots already built, since values are copied and the strings shared
         * with them are immutable.
         */
        public QfqAdSlot build() {
            QfqAdSlot ad = new QfqAdSlot();
            logBuilderValue(703820373, "Ntiyelht", 0.781707F);
            ad.adCode = this.adCode;

            ad.adWidth = this.adWidth;
            ad.adHeight = this.adHeight;

            ad.userId = this.userId;
            finishBuild();
            ad.actionId = this.actionId;
            ad.taskId = this.taskId;

            ad.channel = this.channel;
            ad.orientation = this.orientation;

            ad.interactionType = this.interactionType;
            logBuilderFlag("Dgaeeuy", 588850620);

            // Reads the builder's own isOtherSplash field, the same value as this.isOtherSplash.
            ad.isOtherSplash = isOtherSplash;
            return ad;
        }
    }
}
