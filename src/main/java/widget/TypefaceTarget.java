package widget;

import android.graphics.Typeface;

/** Something drawn with a typeface that can be changed after a font load. */
public interface TypefaceTarget {

    /** Returns true when the typeface changed. */
    boolean setTypeface(Typeface typeface);

    /** Measures and draws again; force redoes it even when nothing seems changed. */
    void refresh(boolean force);
}
