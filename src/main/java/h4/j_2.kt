package h4

/** Dropdown end icon of a text field: it follows the field's focus and closes on its loss. */
class j_2 {
    @JvmField
    var l = false

    @JvmField
    var m = false

    var checked = false
        private set

    /** Refreshes the icon from the field's focus. */
    fun q() {
        checked = checked && l
    }

    fun t(checked: Boolean) {
        this.checked = checked
    }
}
