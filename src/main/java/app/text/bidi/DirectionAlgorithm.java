package app.text.bidi;

/** Decides the direction of the first count chars of a text: 0 right-to-left, 1 left-to-right, 2 unknown. */
public interface DirectionAlgorithm {
    /**
     * Implementations return 2 when the examined chars decide no direction.
     */
    int checkRtl(CharSequence text, int count);
}
