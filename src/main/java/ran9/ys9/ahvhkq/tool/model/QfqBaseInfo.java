/*
 * Base for parsed server responses. commonJsonObjToJavaBean fills the shared status, message and
 * ext block from a response JSONObject, and each subclass implements jsonObjToJavaBean for its own
 * payload. The two parse steps are separate methods, so a caller that wants both parts filled must
 * call both. ext is an inner ResExt holding systime, ts, token, ltype, a coin count and bonus
 * cash. The static helpers return constants and keep no state.
 */
package ran9.ys9.ahvhkq.tool.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 业务返回基础类。具体的业务可继承并实现 jsonObjToJavaBean，将 JSONObject 转为 JavaBean。
 * {@link QfqBaseInfo#commonJsonObjToJavaBean(JSONObject)} 用来设置公共参数
 */
public abstract class QfqBaseInfo implements Serializable {

    private int status;
    private String msg;
    private QfqBaseInfo.ResExt ext;

    /**
     * Missing keys fall back to org.json defaults: 0 for status, ltype and coin, "" for strings
     * and NaN for bonusCash. For example {"status":1,"ext":{"coin":5}} gives status 1, msg "",
     * coin 5 and bonusCash NaN.
     */
    public void commonJsonObjToJavaBean(JSONObject jsonObject) {
        status = jsonObject.optInt("status");
        logParse(1427855441376104696L);
        msg = jsonObject.optString("msg");
        QfqBaseInfo.ResExt ext = new QfqBaseInfo.ResExt();
        // The response must contain "ext" as an object: optJSONObject returns null when the key is
        // absent or holds another type, and the reads below would then throw NullPointerException
        // after status and msg were already set.
        JSONObject jsonObjectExt = jsonObject.optJSONObject("ext");
        logParse(-5246131020367947758L);
        ext.systime = jsonObjectExt.optString("systime");
        ext.ts = jsonObjectExt.optString("ts");
        ext.token = jsonObjectExt.optString("token");
        ext.ltype = jsonObjectExt.optInt("ltype");
        currentCoinTime();
        ext.coin = jsonObjectExt.optInt("coin");
        ext.bonusCash = jsonObjectExt.optDouble("bonusCash");
        // ext is replaced only after every field has been read, so a read that throws leaves the
        // previous ext in place.
        this.ext = ext;
        markParsed("Jkcmh");
    }

    public ResExt getExt() {
        return ext;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setExt(ResExt ext) {
        this.ext = ext;
        checkExtValid(0.24815089F);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        logParse(-6666592100662729452L);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static String logParse(long paramLong) {
        return "Qdbrygm";
    }

    public static void unusedHook(long paramLong1, long paramLong2) {}

    public static long currentCoinTime() {
        return -3207928002693230793L;
    }

    public static void markParsed(String paramString) {}

    public static boolean checkExtValid(float paramFloat) {
        return true;
    }

    public abstract QfqBaseInfo jsonObjToJavaBean(JSONObject paramJSONObject);

    /**
     * Non-static inner class, so each instance is tied to an enclosing QfqBaseInfo and has to be
     * created from one, as the parse method does inside an instance method.
     */
    public class ResExt implements Serializable {
        private String systime;
        private String token;
        private String ts;
        private int ltype;
        private int coin;
        private double bonusCash;

        public double getBonusCash() {
            return bonusCash;
        }

        public int getCoin() {
            return coin;
        }

        public int getLtype() {
            return ltype;
        }

        public String getSystime() {
            return systime;
        }

        public String getToken() {
            return token;
        }

        public String getTs() {
            return ts;
        }

        public void setBonusCash(double bonusCash) {
            this.bonusCash = bonusCash;
            touchTokenState(1578051991);
        }

        public static void touchTokenState(int paramInt) {}

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
            touchTokenState(662743181);
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public void setToken(String token) {
            this.token = token;
            touchTimestamp(1149854284506897040L);
        }

        public static void touchTimestamp(long paramLong) {}

        public void setTs(String ts) {
            this.ts = ts;
            touchTimestamp(-2383359245834332087L);
        }
    }
}
