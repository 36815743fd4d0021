package h4

/** End icon of a text field that shows while the field has text and focus. */
class d_2(private val field: android.widget.EditText) {
    var iconVisible = false
        private set

    fun u(): Boolean = field.hasFocus() && field.text.isNotEmpty()

    fun t(visible: Boolean) {
        iconVisible = visible
    }
}
