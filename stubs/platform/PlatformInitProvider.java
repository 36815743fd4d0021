// Stand-in for the crash-reporting SDK's init ContentProvider.
package platform;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import crashreport.CrashReporter;

/**
 * Declared in the manifest, so it runs before Application.onCreate: it initializes PlatformApp
 * with the context and registers the CrashReporter component. It serves no data.
 */
public final class PlatformInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        PlatformApp app = PlatformApp.initialize(getContext());
        app.components.put(CrashReporter.class, new CrashReporter(app));
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
