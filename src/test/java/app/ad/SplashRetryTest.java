package app.ad;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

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
        GDTADManager.failWith = "no fill";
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
        AppCompatActivity activity = activity();
        QfqSplashManager.getInstance().loadSplashByDefault(activity, container(activity), "splash", false);
        await(() -> shown.contains("dismiss 1"));
        assertEquals("splash", shown.get(0));
    }

}
