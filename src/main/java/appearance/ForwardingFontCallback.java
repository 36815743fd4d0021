/*
 * Sits between an asynchronous font request and a caller's FontCallback. It records the outcome on
 * the TextAppearance, marking the font resolved on success or failure, then forwards to the
 * delegate.
 */
package appearance;

import android.graphics.Typeface;

import fontload.FontCallback;

public final class ForwardingFontCallback extends FontCallback {

    public ForwardingFontCallback(TextAppearance textAppearance, FontCallback callback) {
        this.textAppearance = textAppearance;
        this.delegate = callback;
    }

    @Override
    public final void onRetrievalFailed(int i) {
        this.textAppearance.fontResolved = true;
        this.delegate.onRetrievalFailed(i);
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // Restyles the retrieved typeface with the appearance's style bits, so the delegate gets
        // the styled font rather than the raw one.
        textAppearance.font = Typeface.create(typeface, textAppearance.style);
        textAppearance.fontResolved = true;
        // false marks an asynchronous arrival, unlike the true that loadTypefaceAsync passes when
        // it answers at once.
        this.delegate.onTypefaceReady(this.textAppearance.font, false);
    }

    public final FontCallback delegate;
    public final TextAppearance textAppearance;
}
