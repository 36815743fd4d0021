package host;

/** The monitor a host component reports to. */
public class Monitor {
}
