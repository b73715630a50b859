package ran4.px4.qdquwbilhaw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.dialog.SplashListener;
import ran4.px4.qdquwbilhaw.sdk.QfqManager;
import ran4.px4.qdquwbilhaw.splash.QfqSplashActivity;
import ran4.px4.qdquwbilhaw.view.QfqPager;

/**
 * The main screen's base: shows the splash over itself, builds the bottom tabs once the SDK init
 * and login succeeded, and closes on the "EXIT_APP" broadcast.
 */
public abstract class QfqBaseMainActivity extends AppCompatActivity implements SplashListener {
    public QfqPager pager;
    private boolean mainReady;

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initContentView(savedInstanceState);
        ContextCompat.registerReceiver(this, exitReceiver, new IntentFilter("EXIT_APP"), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (savedInstanceState == null) startSplash(getIntent());
        QfqManager.getInstance().addCallback(success -> {
            if (isDestroyed() || mainReady) return;
            if (success) {
                mainReady = true;
                pager.init(this);
                onMainReady(pager.getCurPageIndex());
            } else {
                onMainError("init failed");
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The launch intent comes back with a "code" when a splash is due (QfqSplashManager).
        if (intent.hasExtra("code")) startSplash(intent);
    }

    private void startSplash(Intent intent) {
        String code = intent == null ? null : intent.getStringExtra("code");
        startActivity(new Intent(this, QfqSplashActivity.class).putExtra("code", TextUtils.isEmpty(code) ? "splash" : code));
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public void initContentView(@Nullable Bundle savedInstanceState) {
        pager = findViewById(R.id.qfq_pager);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        QfqManager.getInstance().getConfig().setAutoRefresh(autoRefresh);
    }

    /**
     * Called once the tabs are built, with the index of the first page shown.
     */
    @Override
    public void onMainReady(int firstPosition) {
    }

    @Override
    public void onMainError(String reason) {
    }

    /**
     * Shows the tab of the module with this name (the web page's switchTab); unknown names are ignored.
     */
    public void openNamedPage(String name) {
        int position = pager.getTabPosition(name);
        if (position >= 0) pager.setCurPage(position);
    }
}
