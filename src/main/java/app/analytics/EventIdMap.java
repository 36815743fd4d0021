/*
 * Holds a fixed table from analytics event names to numeric ids, shared through one static map.
 */
package app.analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class EventIdMap {
    /**
     * Kotlin's mapOf builds a read-only map. Keys are exact display strings, so a difference in
     * case or spacing misses, and get returns null for unknown names. Id 2 is not assigned; ids 1
     * and 3 through 20 each appear once.
     */
    public static final Map<String, Integer> eventIds = MapsKt.mapOf(
            TuplesKt.to("Install Application", 1),
            TuplesKt.to("Widget Removed", 3),
            TuplesKt.to("Main Screen Appears", 4),
            TuplesKt.to("Search Screen Appears", 5),
            TuplesKt.to("Add Widget from Popup", 6),
            TuplesKt.to("Close Widget Popup", 7),
            TuplesKt.to("Focus on Search Bar", 8),
            TuplesKt.to("Type in Search Bar", 9),
            TuplesKt.to("Clear Search Bar", 10),
            TuplesKt.to("Language Select", 11),
            TuplesKt.to("Search Load", 12),
            TuplesKt.to("Search Submit", 13),
            TuplesKt.to("Inject Search Term from Suggestions", 14),
            TuplesKt.to("Start Session", 15),
            TuplesKt.to("End Session", 16),
            TuplesKt.to("installation_search", 17),
            TuplesKt.to("Set GID", 18),
            TuplesKt.to("Contact us Clicked", 19),
            TuplesKt.to("Mic Tap", 20)
    );
}
