/*
 * Supplies the fragment for the "QFQ_MINE" tab, choosing between two user-center screens from a
 * flag in the config's ext map.
 */
package module.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Map;

import app.ui.module.FragmentModule;
import app.usercenter.UserAccountFragment;
import app.usercenter.UserCenterFragment;

public class MineModule extends FragmentModule {
    @Override
    public Fragment createFragment() {
        boolean userCenter = false;
        Map<String, Object> ext = config.getExt();
        if (ext != null) {
            try {
                // A missing or non-Boolean useNewUserCenter throws inside the try and is caught.
                // Such configs, like false or a null ext map, get the feed fragment.
                userCenter = (Boolean) ext.get("useNewUserCenter");
                if (userCenter) {
                    return createUserCenterFragment();
                }
            } catch (Exception e) {
            }
        }
        return createFeedFragment();
    }

    public final Fragment createFeedFragment() {
        Bundle arguments = new Bundle();

        // Both gap times are fixed values handed to the fragment through its arguments.
        arguments.putInt("feedAdGapTime", 65);
        arguments.putInt("dialogAdGapTime", 65);
        return UserCenterFragment.newInstance(arguments);
    }

    public final Fragment createUserCenterFragment() {
        return new UserAccountFragment();
    }
}
