package app.search.ui

/** Dropdown end icon of a text field: it follows the field's focus and closes on its loss. */
class DropdownMenuEndIconDelegate {
    @JvmField
    var editTextHasFocus = false

    @JvmField
    var dropdownPopupDirty = false

    var checked = false
        private set

    /** Refreshes the icon from the field's focus. */
    fun refreshIconState() {
        // Focus can only uncheck: losing it clears checked, and gaining it never sets checked.
        checked = checked && editTextHasFocus
    }

    fun setEndIconChecked(checked: Boolean) {
        this.checked = checked
    }
}
