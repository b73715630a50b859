/*
 * Plain data record for one app entry: its name, ids, package, file address, click, download and
 * install times, channel and an installed flag, held in public fields with no behaviour.
 */
package ran4.px4.qdquwbilhaw.storage.app;

public class ThreeDayNoInstallListItemModel {
    public String Name;
    public int Id;
    public String AppId;
    public String MemberId;
    public String Package;
    public String File_Address;
    public String Date;
    public String ClickTime;
    public String DownloadTime;
    public String Channel;
    public boolean IsInstalled;
    public String InstalledTime;
}
