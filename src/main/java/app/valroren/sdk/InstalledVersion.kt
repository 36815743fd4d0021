package app.valroren.sdk

/** A version of the host app as stored at an earlier start. */
data class InstalledVersion(
    val versionName: String,
    val versionCode: Int,
    val packageName: String
)
