/*
 * Applies a typeface to a target reached through a TargetRef, and refreshes the target only when
 * setTypeface reports a change. On failure it applies the typeface given at construction instead.
 */
package appearance;

import android.graphics.Typeface;

import fontload.FontCallback;

import ref.TargetRef;

import widget.TypefaceTarget;

public final class FontLoadCallback extends FontCallback {

    public FontLoadCallback(TargetRef holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    @Override
    public final void onRetrievalFailed(int i) {
        // Once detached is set, late results are dropped and the target is left alone.
        if (!this.detached) {
            TypefaceTarget target = (TypefaceTarget) this.holder.target;
            if (target.setTypeface(this.typeface)) {
                target.refresh(false);
            }
        }
    }

    @Override
    public final void onTypefaceReady(Typeface typeface2, boolean z) {
        if (!this.detached) {
            TypefaceTarget target = (TypefaceTarget) this.holder.target;
            if (target.setTypeface(typeface2)) {
                target.refresh(false);
            }
        }
    }

    public final TargetRef holder;
    /**
     * Set from outside to stop delivery; it is checked at the start of each callback.
     */
    public boolean detached;
    public final Typeface typeface;
}
