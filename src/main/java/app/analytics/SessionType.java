package app.analytics;

/**
 * Two session kinds; SessionTypeMapping indexes its table by these ordinals.
 */
public enum SessionType {
    INTERNAL, INTERNAL_INSTALLATION
}
