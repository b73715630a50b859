/*
 * Turns a JSON reply into an update record. commonJsonObjToJavaBean runs first, then the nested
 * "model" object is copied field by field into a new QfqUpdateInfoModel. That model is stored on
 * this instance, where getModel returns it. A missing or empty "model" leaves the field null, so
 * callers must check getModel for null before use.
 */
package ran9.ys9.ahvhkq.tool.inner.entities;

import java.io.Serializable;

import org.json.JSONObject;

import ran9.ys9.ahvhkq.tool.model.QfqBaseInfo;

public class QfqAppUpdateInfo extends QfqBaseInfo implements Serializable {
    private QfqUpdateInfoModel model;

    public QfqUpdateInfoModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        constantLabel();
        QfqUpdateInfoModel qfqUpdateInfoModel = new QfqUpdateInfoModel();
        JSONObject model = jsonObject.optJSONObject("model");
        // An object that prints as "{}" has no keys, so it is treated like a missing one. Absent
        // keys still parse: optInt gives 0 and optString gives "". For example, {"version":"2.1"}
        // yields must 0, ignore 0, content "" and apk "".
        if (model != null && !model.toString().equals("{}")) {
            qfqUpdateInfoModel.setMust(model.optInt("must"));
            constantCode(true, -4604024463550294149L, 0.3553946850895897);
            qfqUpdateInfoModel.setVersion(model.optString("version"));
            qfqUpdateInfoModel.setContent(model.optString("content"));
            qfqUpdateInfoModel.setApk(model.optString("apk"));
            qfqUpdateInfoModel.setIgnore(model.optInt("ignore"));
            // The field is assigned only after every setter has run, so it never holds a
            // half-filled model.
            this.model = qfqUpdateInfoModel;
        } else {
            // Clearing here stops a reused instance from keeping the model of an earlier parse.
            this.model = null;
        }
        constantStamp();
        return this;
    }

    public void setModel(QfqUpdateInfoModel model) {
        this.model = model;
    }

    public static void noOpFlags(boolean first, boolean second) {}

    public static String constantLabel() {
        return "Esfhs";
    }

    public static int constantCode(boolean query, long campaignId, double accountId) {
        return 665822808;
    }

    public static long constantStamp() {
        return -6057028706490718431L;
    }
}
