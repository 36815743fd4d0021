package app.text.bidi;

/** Walks a text char by char (surrogate pairs as one code point) and reads their directionality. */
public final class DirectionScanner {

    /** Directionality of every char below U+0700, looked up once. */
    public static final byte[] DIRECTIONALITY_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < DIRECTIONALITY_CACHE.length; i++) {
            // Below 0x700 every index is a single char, never a surrogate.
            DIRECTIONALITY_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int index;
    public char lastChar;

    public DirectionScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over the char (or surrogate pair) before index and returns its directionality. */
    public byte previousDirectionality() {
        // index must be above 0; at 0, charAt throws.
        lastChar = text.charAt(index - 1);
        if (Character.isLowSurrogate(lastChar)) {
            // A lone low surrogate comes back as its own code point, so index drops by one.
            final int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        // Chars from 0x700 up skip the table and ask Character each time.
        return lastChar < 0x700 ? DIRECTIONALITY_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
