/*
 * A single Robolectric test of retrying a splash on a backup channel. After startSdk it makes GDT
 * and TopOn fail with "no fill", then loads two positions through QfqSplashManager: the base's
 * GDT-only "splash" position, and a "top_splash" position added at run time with TopOn enabled and
 * a csj unit. Each load must still report a show for its own code, ending in a dismiss.
 */
package app.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ran4.px4.qdquwbilhaw.splash.QfqSplashManager;
import sdkcore.lib.common.splash.SplashListener;

/** The splash manager retries a failed splash on the backup channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashRetryTest extends AdTestBase {
    @Test
    public void aFailedSplashIsRetriedOnTheBackupChannel() {
        startSdk();
        // The chained assignment puts the same failure on both hooks, and the base's reset clears
        // them again for later tests.
        GDTADManager.failWith = ATSDK.failWith = "no fill";
        AppCompatActivity activity = activity();
        // GDT's and TopOn's splash alike
        for (String splashCode : new String[]{"splash", position("{code:'top_splash',top_un:'top_splash_1',top_unEnable:1,csj:'csj_splash_1'}")}) {
            List<String> shown = new ArrayList<>();
            QfqSplashManager.getInstance().addListener(new SplashListener() {
                @Override
                public void onShow(String code) {
                    shown.add(code);
                }

                @Override
                public void onDismiss(int reason) {
                    shown.add("dismiss " + reason);
                }
            });
            QfqSplashManager.getInstance().loadSplashByDefault(activity, container(activity), splashCode, false);
            // The wait ends at the first "dismiss <reason>" entry.
            await(() -> shown.toString().contains("dismiss"));
            // The first entry must be the requested code, which shows that the backup channel's
            // splash was reported under the same position; the full list is the failure message.
            assertEquals(String.valueOf(shown), splashCode, shown.get(0));
        }
    }

}
