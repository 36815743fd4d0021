package app.preferences

/** A stored text value, such as an id. */
class IdAccessor(private val provider: PreferenceProvider) {

    /**
     * A null value, such as a null default, reads as an empty string.
     */
    fun get(): String = provider.get() as String? ?: ""

    fun set(value: String) = provider.put(value)

    fun exists(): Boolean = provider.exists()
}
