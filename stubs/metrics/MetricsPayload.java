// Stand-in for the crash-reporting SDK's client metrics payload.
package metrics;

/** The metrics message; an ObjectEncoder registered for this class writes its fields. */
public class MetricsPayload {
}
