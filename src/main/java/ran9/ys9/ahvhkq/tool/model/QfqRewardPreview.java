/*
 * Wraps a list of reward previews, each a coin amount with an id, as a QfqBaseInfo. The list sits
 * inside an inner model reached through getModel, which returns null until setModel is called.
 */
package ran9.ys9.ahvhkq.tool.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QfqRewardPreview extends QfqBaseInfo {

    public class QfqRewardPreviewModel {
        private List<QfqRewardPreviewInfo> list;

        /**
         * Starts with an empty list, so getRewardList returns null only after setRewardList has
         * been given null.
         */
        public QfqRewardPreviewModel() {
            list = new ArrayList<>();
        }

        public List<QfqRewardPreviewInfo> getRewardList() {
            return list;
        }

        /**
         * Keeps the given list itself rather than a copy, so later changes the caller makes to
         * that list show through getRewardList.
         */
        public void setRewardList(List<QfqRewardPreviewInfo> list) {
            this.list = list;
        }
    }

    private QfqRewardPreviewModel model;

    public QfqRewardPreviewModel getModel() {
        return model;
    }

    public void setModel(QfqRewardPreviewModel model) {
        this.model = model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObj) {
        return null;
    }
}
