package ran4.px4.qdquwbilhaw.splash.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.lifecycle.ActivityCallbackInstaller;
import app.dialog.lifecycle.ProcessLifecycleTracker;

/**
 * A provider that holds no data. It exists for its onCreate, which the system calls at process
 * start, before Application.onCreate.
 */
public class QfqProcessLifecycleOwnerInitializer extends ContentProvider {
    /**
     * Content providers are created before the application's onCreate, so this runs early at process start.
     */
    @Override
    public boolean onCreate() {
        // The activity callbacks are installed before the process lifecycle starts tracking.
        // Returning true tells the system the provider loaded.
        ActivityCallbackInstaller.install(getContext());
        getMarker();
        ProcessLifecycleTracker.init(getContext());
        return true;
    }

    public static String getMarker() {
        return "Edudmxt";
    }

    /**
     * None of the data methods do anything: they report zero rows, a null type, a null URI and a
     * null cursor.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
