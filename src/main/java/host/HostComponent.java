package host;

import android.content.Context;

import app.database.DatabaseLock;

import support.Facility;

/** What a component reaches through its host. */
public interface HostComponent {
    /**
     * Worker.checkThread compares its calls against this worker's thread.
     */
    Worker getWorker();

    Facility getFacility();

    Monitor getMonitor();

    DatabaseLock getDatabaseLock();

    Context getContext();
}
