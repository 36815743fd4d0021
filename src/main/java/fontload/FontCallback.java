package fontload;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Receives the result of a font load. ResourcesCompat's results arrive as onTypefaceRetrieved and
 * onRetrievalFailed; onTypefaceReady gives the font to use and whether it was at hand at once.
 */
public abstract class FontCallback extends ResourcesCompat.FontCallback {

    public void onTypefaceRetrieved(Typeface typeface) {
    }

    public void onTypefaceReady(Typeface typeface, boolean synchronous) {
    }

    public abstract void onRetrievalFailed(int reason);

    /** Reports the failure later, on the main thread. */
    public final void failAsync(int reason) {
        // A null handler makes ResourcesCompat post the failure to the main thread's handler.
        callbackFailAsync(reason, null);
    }

    /**
     * Final, so subclasses override onTypefaceRetrieved and onRetrievalFailed instead.
     */
    @Override
    public final void onFontRetrieved(Typeface typeface) {
        onTypefaceRetrieved(typeface);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        onRetrievalFailed(reason);
    }
}
