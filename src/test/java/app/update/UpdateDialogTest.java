/*
 * Drives UpdateDialog through its forced and optional modes by building a themed activity under
 * Robolectric, filling a QfqUpdateInfoModel and clicking the dialog's buttons. show puts the must
 * flag into the model, with 1 forced and 0 optional. nextService reads the next service start the
 * application recorded. That is how each test checks whether the model's apk URL was handed to
 * QfqUpdateService.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import main.common.base.R;
import ran4.px4.qdquwbilhaw.service.QfqUpdateService;
import ran9.ys9.ahvhkq.tool.inner.entities.QfqUpdateInfoModel;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDialogTest {

    private UpdateDialog show(int must) {
        var controller = Robolectric.buildActivity(AppCompatActivity.class);
        // An AppCompatActivity needs an AppCompat theme before setup, so the theme is set on the
        // unstarted activity first.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        QfqUpdateInfoModel model = new QfqUpdateInfoModel();
        model.setMust(must);
        model.setContent("修复已知问题");
        model.setApk("http://127.0.0.1:9/walk.apk");
        UpdateDialog dialog = new UpdateDialog(controller.setup().get(), model);
        dialog.show();
        return dialog;
    }

    private Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndDownloadsOnce() {
        // With must set to 1 the dismiss button is hidden, and confirming leaves the dialog on
        // screen while the download starts.
        UpdateDialog dialog = show(1);
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        Button confirm = dialog.findViewById(R.id.positiveButton);
        confirm.performClick();
        Intent service = nextService();
        assertEquals(QfqUpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/walk.apk", service.getStringExtra("appurl"));
        assertTrue(dialog.isShowing());
        assertEquals("正在下载更新...", confirm.getText().toString());
        // A second tap while the label reads as downloading must queue no further service, so
        // getNextStartedService returns null and the download is requested once.
        confirm.performClick();
        assertNull(nextService());
    }

    @Test
    public void anOptionalUpdateClosesAndDownloadsInTheBackground() {
        // With must set to 0, confirming closes the dialog, passes the URL to the service and
        // announces the download with a toast.
        UpdateDialog dialog = show(0);
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("http://127.0.0.1:9/walk.apk", nextService().getStringExtra("appurl"));
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
    }
}
