package app.text.bidi;

import common.DirectionCheck;

/** Direction policy that falls back to a fixed direction. */
public final class FixedDirectionPolicy extends TextDirectionPolicy {
    public final boolean fixedRtl;

    public FixedDirectionPolicy(DirectionCheck delegate, boolean fixedRtl) {
        super(delegate);
        this.fixedRtl = fixedRtl;
    }

    /**
     * Used when there is no delegate or the delegate gives no decision.
     */
    @Override public final boolean defaultIsRtl() { return fixedRtl; }
}
