/*
 * Decides whether text is right-to-left. isRtlText checks its arguments, then asks the delegate,
 * read as a DirectionAlgorithm, and maps its answer 0 to RTL, 1 to LTR, and any other answer or a
 * null delegate to the subclass's defaultIsRtl. The Host constructor rejects null through
 * checkNotNull, while the DirectionCheck constructor accepts it, as DirectionPolicies.LTR and RTL
 * rely on. dispose instead reads the delegate as a Host.
 */
package app.text.bidi;

import android.content.Context;

import androidx.core.util.Preconditions;

import common.DirectionCheck;

import app.database.DatabaseLock;

import host.Host;
import host.HostComponent;
import host.Monitor;
import host.Worker;

import support.Facility;

/** Decides whether text is right-to-left, using the delegate's algorithm or a default direction. */
@SuppressWarnings("all")
public abstract class TextDirectionPolicy implements HostComponent {
    public final Object delegate;

    public TextDirectionPolicy(Host delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }
    public TextDirectionPolicy(DirectionCheck anyValue) { delegate = anyValue; }

    public final boolean isRtlText(final CharSequence text, final int count) {
        // count must lie between 0 and text.length(); a null text or a count outside that range
        // throws IllegalArgumentException.
        if (text == null || count < 0 || text.length() - count < 0) throw new IllegalArgumentException();
        final DirectionAlgorithm dir = (DirectionAlgorithm) (delegate);
        if (dir == null) return defaultIsRtl();
        switch (dir.checkRtl(text, count)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl();
        }
    }

    public abstract boolean defaultIsRtl();

    public void dispose() {
        // Calls Host.checkReady and then worker.checkThread on the Host delegate's worker, in that
        // order.
        final Worker worker = ((Host) this.delegate).worker;
        Host.checkReady(worker);
        worker.checkThread();
    }

    @Override public final Worker getWorker() { throw null; }
    @Override public final Facility getFacility() { throw null; }
    @Override public final Monitor getMonitor() { throw null; }
    @Override public final DatabaseLock getDatabaseLock() { throw null; }
    @Override public final Context getContext() { throw null; }
}
