// Stand-in for the crash-reporting SDK's transport scheduler config.
package scheduling;

import java.util.Set;

/** How an upload job is scheduled: delay (ms), the longest allowed delay (ms) and its flags. */
public final class SchedulerConfig {

    public final long delta;

    public final long maxAllowedDelay;

    public final Set<?> flags;

    public SchedulerConfig(long delta, long maxAllowedDelay, Set<?> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
