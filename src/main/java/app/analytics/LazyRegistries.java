/*
 * Holds three Kotlin lazy values, each built by a LazyProvider initializer on its first getValue
 * call and then cached.
 */
package app.analytics;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyRegistries {
    public static final Lazy primaryLazy = LazyKt.lazy(LazyProvider.uuidProvider);
    public static final Lazy secondaryLazy = LazyKt.lazy(LazyProvider.dateTimeFormat);
    public static final Lazy formatDateOnly = LazyKt.lazy(LazyProvider.dateOnlyFormat);
}
