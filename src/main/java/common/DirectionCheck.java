package common;

import app.text.bidi.DirectionAlgorithm;

/**
 * First-strong algorithm: the first char that is strong (or opens an embedding or override)
 * decides. 0 is right-to-left, 1 left-to-right, 2 unknown when no such char is found.
 */
public final class DirectionCheck implements DirectionAlgorithm {

    public static final DirectionCheck INSTANCE = new DirectionCheck();

    @Override
    public int checkRtl(CharSequence text, int count) {
        int result = 2;
        // Stops at the first deciding char. For example, "12 abc" gives 1, because digits and
        // spaces are weak and 'a' is strong left-to-right. An empty text or a count of 0 gives 2.
        // Count must not exceed the length of text.
        for (int i = 0; i < count && result == 2; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    result = 1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    result = 0;
                    break;
            }
        }
        return result;
    }
}
