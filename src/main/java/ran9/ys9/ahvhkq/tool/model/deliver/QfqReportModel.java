/*
 * Groups several ReportInfo entries, each carrying an ad or smart-pick code, a task id, an action
 * id, a code and the pop-up page's class name. The list is reachable both through the public
 * adList field and through getAdList/setAdList.
 */
package ran9.ys9.ahvhkq.tool.model.deliver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 多个上报点上次信息的参数
 *
 */
public class QfqReportModel implements Serializable {


    public List<ReportInfo> adList;

    public QfqReportModel() {
    }

    /**
     * Creates an empty ArrayList on first use when adList is null, so callers can add to the
     * result without a null check. After setAdList(null), the next call builds a fresh empty list.
     */
    public List<ReportInfo> getAdList() {
        if (adList == null) {
            adList = new ArrayList<>();
        }
        return adList;
    }

    public void setAdList(List<ReportInfo> adList) {
        this.adList = adList;
    }


    /**
     * All five fields start null until their setters run, and no setter checks its argument.
     */
    public static class ReportInfo implements Serializable {

        private String adId; //智选code或广告code

        private String taskId;

        private String actionId;

        private String code;

        private String className;//弹窗页面名字


        public ReportInfo() {
        }


        public String getActionId() {
            return actionId;
        }

        public String getAdId() {
            return adId;
        }

        public String getClassName() {
            return className;
        }

        public String getCode() {
            return code;
        }

        public String getTaskId() {
            return taskId;
        }


        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

}
