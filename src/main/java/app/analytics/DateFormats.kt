package app.analytics

import java.text.SimpleDateFormat

/** The date-only format of [LazyProvider] kind 1, e.g. "030724". */
val formatDateOnly: SimpleDateFormat
    get() = LazyRegistries.formatDateOnly.value as SimpleDateFormat

/** The GMT timestamp format of [LazyProvider] kind 2, e.g. "03-07-2024 14:05:09". */
val formatUtcTimestamp: SimpleDateFormat
    get() = LazyRegistries.secondaryLazy.value as SimpleDateFormat
