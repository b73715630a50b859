/*
 * Public-field container pairing an awakenSeconds count with a list of
 * ThreeDayNoInstallListItemModel entries.
 */
package ran4.px4.qdquwbilhaw.storage.app;

import java.util.List;

public class ThreeDayNoInstallListModel {
    public int awakenSeconds;
    public List<ThreeDayNoInstallListItemModel> list;
}
