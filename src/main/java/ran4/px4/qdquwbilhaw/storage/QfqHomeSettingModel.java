/*
 * Holds home-screen settings: check-in state and coin list, first-task fields, countdowns, display
 * flags and a list of notices. Most getters return the field as stored. Two getters derive a
 * value: getCountdown substitutes a default, and isShowFullScreenVideo turns npVideoType into a
 * flag. Setters only assign the field, sometimes followed by a static helper call whose result is
 * ignored, so none of them validates input.
 */
package ran4.px4.qdquwbilhaw.storage;

import java.util.List;

public class QfqHomeSettingModel {
    private int checkinCloseAble;
    /**
     * checkinCoinList and noticeList stay null until they are set. Their getters return the stored
     * list itself, so a caller that edits the returned list changes this model.
     */
    private List<Integer> checkinCoinList;
    private int checkinCountdown;
    private int checkinFromGeneral;
    private boolean checkinIsOpen;
    private int checkinKeepDays;
    private int checkinRemain;
    private int checkinTimes;
    /**
     * Always read this field through getCountdown, which never returns less than 1.
     */
    private int countdown;
    private int firstCountdown;
    private int firstReward;
    private int firstStatus;
    private String firstTitle;
    private boolean isAutoEjectWindow;
    private boolean isAutoGetVideo;
    private boolean isDisplayRPBtn;
    private boolean isautocheckin;
    private boolean ischeckin;
    private List<QfqNoticeModel> noticeList;
    /**
     * npVideoType has no getter or setter here and is exposed only through isShowFullScreenVideo.
     */
    private int npVideoType;

    public int getCheckinCloseAble() {
        return checkinCloseAble;
    }

    public List<Integer> getCheckinCoinList() {
        return checkinCoinList;
    }

    public int getCheckinCountdown() {
        return checkinCountdown;
    }

    public int getCheckinFromGeneral() {
        return checkinFromGeneral;
    }

    public int getCheckinKeepDays() {
        return checkinKeepDays;
    }

    public int getCheckinRemain() {
        return checkinRemain;
    }

    public int getCheckinTimes() {
        return checkinTimes;
    }

    /**
     * Zero or a negative value means unset. A stored 0 or -3 both yield 8, while 5 yields 5.
     * getCheckinCountdown and getFirstCountdown have no such fallback and can return 0.
     */
    public int getCountdown() {
        return countdown <= 0 ? 8 : countdown;
    }

    public int getFirstCountdown() {
        return firstCountdown;
    }

    public int getFirstReward() {
        return firstReward;
    }

    public int getFirstStatus() {
        return firstStatus;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public List<QfqNoticeModel> getNoticeList() {
        return noticeList;
    }

    public boolean isAutoEjectWindow() {
        return isAutoEjectWindow;
    }

    public boolean isAutoGetVideo() {
        return isAutoGetVideo;
    }

    public boolean isCheckinIsOpen() {
        return checkinIsOpen;
    }

    public boolean isDisplayRPBtn() {
        return isDisplayRPBtn;
    }

    public boolean isIsautocheckin() {
        return isautocheckin;
    }

    public boolean isIscheckin() {
        return ischeckin;
    }

    /**
     * Only the value 2 gives true; 0, 1, 3 or any other number gives false.
     */
    public boolean isShowFullScreenVideo() {
        return npVideoType == 2;
    }

    public void setAutoEjectWindow(boolean autoEjectWindow) {
        isAutoEjectWindow = autoEjectWindow;
        constantSlotD(0.982308f);
    }

    public void setAutoGetVideo(boolean autoGetVideo) {
        isAutoGetVideo = autoGetVideo;
        constantSlotC(1715612397, 0.38585037f, "Fuwrdtfr");
    }

    public void setCheckinCloseAble(int checkinCloseAble) {
        this.checkinCloseAble = checkinCloseAble;
    }

    public void setCheckinCoinList(List<Integer> checkinCoinList) {
        this.checkinCoinList = checkinCoinList;
        constantSlotB(false, -3644662518050490604L, "Mcyrjvk");
    }

    public void setCheckinCountdown(int checkinCountdown) {
        this.checkinCountdown = checkinCountdown;
        constantSlotC(1844327643, 0.5294025f, "Esqxs");
    }

    public void setCheckinFromGeneral(int checkinFromGeneral) {
        this.checkinFromGeneral = checkinFromGeneral;
    }

    public void setCheckinIsOpen(boolean checkinIsOpen) {
        this.checkinIsOpen = checkinIsOpen;
        constantSlotB(false, -6954204931543204675L, "Lmopbsswj");
    }

    public void setCheckinKeepDays(int checkinKeepDays) {
        this.checkinKeepDays = checkinKeepDays;
        constantSlotD(0.077681065f);
    }

    public void setCheckinRemain(int checkinRemain) {
        this.checkinRemain = checkinRemain;
        constantSlotC(-708096893, 0.23698181f, "Nxexwxs");
    }

    public void setCheckinTimes(int checkinTimes) {
        this.checkinTimes = checkinTimes;
        constantSlotB(true, 2994749856682120173L, "Imflqlob");
    }

    public void setDisplayRPBtn(boolean displayRPBtn) {
        isDisplayRPBtn = displayRPBtn;
        constantSlotA(0.552341138594734, 0.7282443f, -822597548);
    }

    public void setFirstCountdown(int firstCountdown) {
        this.firstCountdown = firstCountdown;
        constantSlotA(0.1847948949146746, 0.4966911f, -1411796082);
    }

    public void setFirstReward(int firstReward) {
        this.firstReward = firstReward;
        constantSlotC(1593757322, 0.69554865f, "Ivufdfqvy");
    }

    public void setFirstStatus(int firstStatus) {
        this.firstStatus = firstStatus;
        constantSlotB(false, -4834963204667805998L, "Ktjinhikj");
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
        constantSlotA(0.8081267815947145, 0.26633435f, -1146087424);
    }

    public void setIsautocheckin(boolean isautocheckin) {
        this.isautocheckin = isautocheckin;
        constantSlotB(true, -3012023051395156744L, "Vqxfha");
    }

    public void setIscheckin(boolean ischeckin) {
        this.ischeckin = ischeckin;
        constantSlotB(true, -8988963985692091877L, "Wwwvangh");
    }

    /**
     * Stores the reference as given. null is accepted and is later returned by getNoticeList.
     */
    public void setNoticeList(List<QfqNoticeModel> noticeList) {
        this.noticeList = noticeList;
    }
    /**
     * This helper and constantSlotB, C and D below each return a fixed value whatever their
     * arguments. The setters that call them ignore the result, so these calls never change the
     * stored field.
     */
    public static int constantSlotA(double amount, float ratio, int value) {
        return -1630205826;
    }

    /**
     * One name/value pair of a notice, matching the JSON shape in the comment below. Both strings
     * stay null until they are set. The setters store the given value unchanged; the constant
     * helpers they call do not affect it.
     */
    public static class QfqNoticeModel {
        /*
            "name": "",
		    "value": ""
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
            constantNameLabel(0.20361430190435514, 3283779333527435120L, 6096505964638785714L, -2817233818844040655L);
        }
        public static double constantRatioB(boolean flag, boolean other, double amount, boolean flag2) {
            return 0.5859169890445693;
        }
        public static void noopNotice(int value, float ratio) {
        }

        public void setValue(String value) {
            this.value = value;
            constantScaleA();
        }

        public static boolean isAlwaysFalse(double amount, boolean flag) {
            return false;
        }

        public static String constantNameLabel(double amount, long id, long other, long extra) {
            return "Mjvmyxwp";
        }

        public static float constantScaleA() {
            return 0.51517564f;
        }
    }
    public static boolean constantSlotB(boolean flag, long id, String text) {
        return false;
    }
    public static boolean constantSlotC(int value, float ratio, String text) {
        return false;
    }
    public static int constantSlotD(float ratio) {
        return 945864297;
    }
}
