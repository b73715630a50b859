package ran4.px4.qdquwbilhaw.scheme;

import android.content.Context;
import android.content.Intent;

import app.nav.callback.IntentCallback;

/**
 * Hands an intent that QfqSchemeActivity received (WeChat's return, whose action is the package
 * name, or a link into the app) on to the main screen, with its data and extras.
 */
public class SchemeIntentCallback implements IntentCallback {
    private final Context context;

    public SchemeIntentCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void accept(Intent intent) {
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (main == null) return;
        main.setData(intent.getData());
        if (intent.getExtras() != null) main.putExtras(intent.getExtras());
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(main);
    }
}
