/*
 * Builds an ordinal-indexed lookup giving INTERNAL_INSTALLATION case 1 and INTERNAL case 2.
 */
package app.analytics;

public abstract class SessionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SessionType.values().length];
        // A constant absent at run time throws NoSuchFieldError, and its slot then stays 0, the
        // default case.
        try {
            mapping[SessionType.INTERNAL_INSTALLATION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[SessionType.INTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
