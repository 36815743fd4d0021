package app.valroren.sdk

import app.preferences.IdAccessor
import app.preferences.PreferenceAccessor

/** The stored facts about the host app's installs and versions. */
class PartnersGlobalInformation(
    val valroren: Valroren,
    val versionName: IdAccessor,
    val versionCode: PreferenceAccessor,
    val installationReported: PreferenceAccessor,
    val firstInstallVersionCode: PreferenceAccessor
) {
    /** Stores the running host version as the installed one. */
    fun saveCurrentVersion() {
        // Only the name and code are saved; the install flags and the first install code stay as
        // they were.
        versionName.set(valroren.getHostVersionName())
        versionCode.set(valroren.getHostVersionCode())
    }
}
