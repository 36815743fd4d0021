/*
 * Shares four fixed-direction policies: LTR and RTL have no delegate and always report their fixed
 * direction, while DEFAULT_LTR and DEFAULT_RTL ask DirectionCheck.INSTANCE first and fall back to
 * that direction.
 */
package app.text.bidi;

import common.DirectionCheck;

 public abstract class DirectionPolicies {
    public final static FixedDirectionPolicy LTR = new FixedDirectionPolicy(/*delegate =*/null, false);

    public final static FixedDirectionPolicy RTL = new FixedDirectionPolicy(/*delegate =*/null, true);

    public final static FixedDirectionPolicy DEFAULT_LTR = new FixedDirectionPolicy(DirectionCheck.INSTANCE, false);
    public final static FixedDirectionPolicy DEFAULT_RTL = new FixedDirectionPolicy(DirectionCheck.INSTANCE, true);
}
