package app.analytics

/** What a datum payload reads the installation fields from. */
interface InstallationInfoSource
