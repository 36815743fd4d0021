package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens pages outside the app from an activity. */
public final class Navigator {

    public final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /** Opens the URL held by the string resource in the browser. */
    public void openUrl(int urlRes) {
        // Throws ActivityNotFoundException when no app can open the URL. The resource must hold a
        // full URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))));
    }
}
