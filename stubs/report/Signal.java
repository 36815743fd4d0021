// Stand-in for the crash-reporting SDK's crash signal.
package report;

/** The signal a native crash was raised with: its name, code and fault address. */
public final class Signal {

    public final String name;

    public final String code;

    public final long address;

    public Signal(String name, String code, long address) {
        this.name = name;
        this.code = code;
        this.address = address;
    }
}
