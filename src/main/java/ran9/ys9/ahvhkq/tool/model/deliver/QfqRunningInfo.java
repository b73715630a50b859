/*
 * Holds a package name, an int timestamp, a callback and an opt tag.
 */
package ran9.ys9.ahvhkq.tool.model.deliver;

public class QfqRunningInfo {

    public String pkgName; //包名
    public int timestamp; //时间戳
    public String callback; //回调
    public String opt; //该数据标识

    public QfqRunningInfo() {

    }
}
