package ref;

/** Holds the target that a font callback delivers to. */
public final class TargetRef {

    /**
     * Final: the target stays fixed for the life of this reference.
     */
    public final Object target;

    public TargetRef(Object target) {
        this.target = target;
    }
}
