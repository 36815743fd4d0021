/*
 * Finds the first and last strong direction of text by scanning Unicode directionality classes
 * while tracking explicit embedding levels. wrap uses those results to surround text with LRM or
 * RLM marks, and with an RLE or LRE ... PDF embedding when the text's direction, as decided by a
 * TextDirectionPolicy, differs from the formatter's context. Each scan builds its own
 * DirectionScanner over the text and moves its index. Formatters hold only final fields, and the
 * two shared defaults differ only in context direction.
 */
package app.text.bidi;

import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

/** Wraps text with directional marks and embeddings so it displays correctly in a given context direction. */
public final class BidiFormatter {

    /**
     * The LEFT-TO-RIGHT mark
     */
    public static final String lrmMark = Character.toString('\u200E');
    /**
     * The RIGHT-TO-LEFT mark
     */
    public static final String rlmMark = Character.toString('\u200F');

    public static final BidiFormatter DEFAULT_LTR_FORMATTER;

    public static final BidiFormatter DEFAULT_RTL_FORMATTER;

    static {
        // Both defaults use flags 2, so their wrap adds a leading mark, and both carry the
        // DEFAULT_LTR policy.
        final FixedDirectionPolicy defaultPolicy = DirectionPolicies.DEFAULT_LTR;
        DEFAULT_LTR_FORMATTER = new BidiFormatter(false, 2, defaultPolicy);
        DEFAULT_RTL_FORMATTER = new BidiFormatter(true, 2, defaultPolicy);
    }

    /** Direction of the first strong character: -1 for left-to-right, 1 for right-to-left, 0 if none. */
    public static int firstStrongDirection(CharSequence str) {
        // embeddingLevel counts the explicit embeddings open at the scan position.
        // embeddingLevelDir is the direction of the latest opener, reset to 0 by a PDF.
        // firstNonEmptyEmbeddingLevel is the level of the first non-neutral character found inside
        // an embedding.
        int embeddingLevel = 0;
        int embeddingLevelDir = 0;
        int firstNonEmptyEmbeddingLevel = 0;

        final DirectionScanner textDirectionality = new DirectionScanner(str);
        textDirectionality.index = 0;
        // The loop ends at the end of the text or once a character at a non-zero level has set
        // firstNonEmptyEmbeddingLevel; a strong character at level 0 returns at once.
        while (textDirectionality.index < textDirectionality.length && firstNonEmptyEmbeddingLevel == 0) {
            final CharSequence text = textDirectionality.text;
            final byte directionality;
            textDirectionality.lastChar = text.charAt(textDirectionality.index);
            // A high surrogate is joined with the following char into one code point and the index
            // skips both; an unpaired one is taken alone, since codePointAt then returns the
            // surrogate itself.
            if (Character.isHighSurrogate(textDirectionality.lastChar)) {
                final int codePoint = Character.codePointAt(text, textDirectionality.index);
                textDirectionality.index += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                textDirectionality.index++;
                final char lastChar = textDirectionality.lastChar;
                if (lastChar < '\u0700') {
                    // cached directionality of the lower characters
                    directionality = DirectionScanner.DIRECTIONALITY_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            switch (directionality) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDir = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevel++;
                    embeddingLevelDir = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel--;
                    embeddingLevelDir = 0;
                    break;
                // Weak and neutral classes, such as digits or spaces, record the current level,
                // which ends the loop only when that level is non-zero.
                default:
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }
        // Nothing was found inside an embedding and no strong character appeared at level 0, so
        // the text has no strong direction.
        if (firstNonEmptyEmbeddingLevel == 0) {
            return 0;
        }
        // If the latest opener was not closed by a PDF, its direction is the answer; e.g. RLE then
        // 'a' stops at level 1 with embeddingLevelDir 1, giving 1.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }
        // Otherwise walk back from the stop point to the opener of firstNonEmptyEmbeddingLevel:
        // PDFs raise the level and openers above it lower it. Trace RLE LRE PDF 'a': the forward
        // scan stops at level 1 with dir 0; going back, PDF gives 2, LRE lowers it to 1, and RLE
        // matches 1 and returns 1.
        while (textDirectionality.index > 0) {
            switch (textDirectionality.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) return -1;
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) return 1;
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
            }
        }
        return 0;
    }


    /** Direction of the last strong character: -1 for left-to-right, 1 for right-to-left, 0 if none. */
    public static int lastStrongDirection(CharSequence str) {
        // Scanning backwards, embeddingLevel rises at each PDF and falls at each opener, so it
        // counts the embeddings enclosing the position; lastNonEmptyEmbeddingLevel keeps the first
        // non-zero level at which a non-neutral character is met.
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;

        DirectionScanner textDirectionality = new DirectionScanner(str);
        textDirectionality.index = textDirectionality.length;
        while (textDirectionality.index > 0) {
            switch (textDirectionality.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // Reaching the opener of the recorded level returns its direction; e.g. 'a'
                    // RLE 'b' PDF: PDF gives 1, 'b' records 1, and RLE matches and returns 1
                    // before 'a' is reached. When both values are still 0, as for a lone trailing
                    // LRE, that opener's direction is returned as well.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevel++;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    } else {
                        break;
                    }
            }
        }
        // Reached when the scan gets back to the start without a strong character at level 0 or a
        // matching opener.
        return 0;
    }

    /**
     * Holds a boolean attribute for the direction of the context.
     */
    public final boolean isRtlContext;

    /**
     * Formatting flags; bit 2 adds a mark before the wrapped text.
     */
    public final int flags;

    public final TextDirectionPolicy policy;


    public BidiFormatter(boolean isRtlContext, int flags, FixedDirectionPolicy policy) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.policy = policy;
    }

    /**
     * Wraps {@code str} in a directional embedding when its direction differs from the context and adds
     * marks so that surrounding text is not affected.
     */
    public final SpannableStringBuilder wrap(@Nullable CharSequence str, TextDirectionPolicy textDir) {
        // Null input gives null rather than an empty builder.
        if (str == null) return null;
        // isRtl drives both the embedding and the marks; passing the full length as count meets
        // the bounds check in isRtlText.
        final boolean isRtl = textDir.isRtlText(str, str.length());
        // The value 2 turns on the leading mark only; the trailing mark below is added whatever
        // the flags.
        final boolean noFlag = (flags & 2) != 0;
        final SpannableStringBuilder result = new SpannableStringBuilder();
        if (noFlag) {
            // LTR and RTL have a null delegate, so isRtlText returns their fixed direction, and
            // dirIsRtl therefore always equals isRtl.
            final boolean dirIsRtl = (isRtl ? DirectionPolicies.RTL : DirectionPolicies.LTR).isRtlText(str, str.length());
            // In an LTR context an LRM is added when the text is RTL or its first strong character
            // is RTL, otherwise nothing; in an RTL context an RLM is added when the text is LTR or
            // its first strong character is LTR. E.g. LTR context with text judged RTL: the
            // condition is false, so LRM.
            result.append(isRtlContext || !dirIsRtl && firstStrongDirection(str) != 1
                    ? (isRtlContext && (!dirIsRtl || firstStrongDirection(str) == -1) ? rlmMark : "")
                    : lrmMark);
        }
        // Only text whose direction differs from the context is put in an embedding; text that
        // matches the context is appended unchanged.
        if (isRtl != isRtlContext) {
            // RLE or LRE, the text, then PDF
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }
        {
            final boolean dirIsRtl = (isRtl ? DirectionPolicies.RTL : DirectionPolicies.LTR)
                    .isRtlText(str, str.length());
            // The same choice as the leading mark, but based on the last strong direction, so text
            // that ends against the context is followed by a mark of the context's direction.
            result.append(isRtlContext || !dirIsRtl && lastStrongDirection(str) != 1
                    ? (isRtlContext && (!dirIsRtl || lastStrongDirection(str) == -1) ? rlmMark : "")
                    : lrmMark);
        }
        return result;
    }
}
