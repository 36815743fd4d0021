package common;

/** A fixed choice among the widget probes, chosen by kind. */
public final class Selector {

    public final int kind;

    /**
     * Kind is fixed at construction, and its range is not checked here.
     */
    public Selector(int kind) {
        this.kind = kind;
    }
}
