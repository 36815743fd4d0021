package app.install

import app.valroren.sdk.Valroren
import java.util.UUID

/**
 * Default of a stored preference, chosen by kind: 0 the installation id (isid), 1 the install
 * date synced flag, 2 the referrer GID, 3 the searches counter, 4 the IP address, 5 the version
 * name, 6 the version code, 7 the first install version code, 8 the installation reported flag,
 * 9 the add-widget dismissed flag, 10 the suggestion limit.
 */
class DefaultValueProvider(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 1, 8, 9 and any unknown kind default to false.
        return when (kind) {
            // This is random on each call, but PreferenceProvider stores the first default it
            // reads, so the id stays fixed.
            0 -> UUID.randomUUID().toString()
            2 -> Valroren.getInstance().getGid()
            4, 5 -> ""
            3, 6, 7 -> 0
            10 -> 5
            else -> false
        }
    }
}
