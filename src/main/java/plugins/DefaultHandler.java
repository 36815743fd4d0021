package plugins;

import android.util.Log;

/**
 * The default handler of errors that reach no caller: it logs them and lets the app go on.
 */
public class DefaultHandler {

    public void handle(Throwable error) {
        // Logs at warn level and doesn't rethrow, so the app keeps running.
        Log.w("Plugins", "Undeliverable error", error);
    }
}
