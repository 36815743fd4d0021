// Stand-in for the crash-reporting SDK's error log.
package logging;

import android.util.Log;

public final class ErrorLog {

    private ErrorLog() {
    }

    /** Records an error message; a fatal one at error level, others as warnings. */
    public static void report(String message, boolean fatal) {
        Log.println(fatal ? Log.ERROR : Log.WARN, "ErrorLog", message);
    }
}
