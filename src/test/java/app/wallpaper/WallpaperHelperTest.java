/*
 * Checks the live wallpaper path. The manifest must declare QfqLiveWallpaperService for the
 * wallpaper service action, and WallpaperHelper.launchLiveWallpaperPicker must report through its
 * WallpaperListener whether the system picker could be started. The listener appends each callback
 * to one list, so the order and number of reports can be compared after two launches: one with
 * activity resolution enforced, where the start fails, and one without.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.FeaturesSdkSupport;
import app.FeaturesTestSupport;
import ran9.ys9.ahvhkq.tool.wallpaper.QfqLiveWallpaperService;

/** QFQ2019.setLiveWallpaper's call: the system picker preset to the app's live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperHelperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        FeaturesTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        FeaturesTestSupport.stopServer();
    }

    @Test
    public void thePickerOpensOnTheAppsWallpaperServiceAndOnlyThenReportsOpened() throws Exception {
        FeaturesSdkSupport.startSdk();
        Application app = RuntimeEnvironment.getApplication();
        // the service the picker lists: declared for the wallpaper action behind BIND_WALLPAPER
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        // Android binds only wallpaper services protected by BIND_WALLPAPER, so both the class
        // name and the permission are asserted.
        assertEquals(QfqLiveWallpaperService.class.getName(), services.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_WALLPAPER", services.get(0).serviceInfo.permission);

        // Collects callbacks in the order they arrive, so a stray second report would show up as
        // an extra entry.
        List<String> heard = new ArrayList<>();
        WallpaperHelper helper = WallpaperHelper.getInstance();
        helper.setListener(new WallpaperListener() {
            @Override
            public void onOpened() {
                heard.add("opened");
            }

            @Override
            public void onOpenFailed() {
                heard.add("failed");
            }
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        shadowOf(app).checkActivities(true); // no picker on this device: every try fails
        helper.launchLiveWallpaperPicker(activity, 18);
        // The failed start produced a single failed report and no opened.
        assertEquals(List.of("failed"), heard);

        // With resolution checks off, startActivity succeeds even though no activity handles the
        // intent.
        shadowOf(app).checkActivities(false);
        helper.launchLiveWallpaperPicker(activity, 18);
        // The second launch adds only opened, so opened is reported once the start has gone
        // through.
        assertEquals(List.of("failed", "opened"), heard);
        // The picker was started for a result, and its extra names this app's wallpaper service so
        // the picker opens preset to it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(activity, QfqLiveWallpaperService.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }
}
