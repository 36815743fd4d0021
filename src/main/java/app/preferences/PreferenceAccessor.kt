package app.preferences

/** A stored primitive: type 0 is a boolean, 1 an int. */
class PreferenceAccessor(private val provider: PreferenceProvider, val type: Int) {

    /**
     * A stored value of the other type throws ClassCastException.
     */
    fun get(): Any = when (type) {
        0 -> provider.get() as Boolean
        else -> (provider.get() as Number).toInt()
    }

    /**
     * Any Number is narrowed to Int before storing, so a large Long loses its high bits.
     */
    fun set(value: Any) = provider.put(if (type == 0) value as Boolean else (value as Number).toInt())

    fun exists(): Boolean = provider.exists()
}
