/*
 * Wraps a reward result as a QfqBaseInfo whose payload is a model holding a single coin count.
 */
package ran9.ys9.ahvhkq.tool.model;

import org.json.JSONObject;

public class QfqRewardInfo extends QfqBaseInfo {

    /**
     * This is a non-static inner class, so each model instance can only be created through an
     * existing QfqRewardInfo.
     */
    public class QfqRewardInfoModel {
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }

    private QfqRewardInfoModel model;

    public QfqRewardInfoModel getModel() {
        return model;
    }

    public void setModel(QfqRewardInfoModel model) {
        this.model = model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObj) {
        return null;
    }
}
