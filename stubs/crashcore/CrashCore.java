// Stand-in for the crash-reporting SDK's core.
package crashcore;

/** The reporter's core; it holds the collection settings. */
public final class CrashCore {

    public final CollectionSettings collectionSettings;

    public CrashCore(CollectionSettings collectionSettings) {
        this.collectionSettings = collectionSettings;
    }
}
