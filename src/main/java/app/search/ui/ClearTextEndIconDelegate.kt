package app.search.ui

/** End icon of a text field that shows while the field has text and focus. */
class ClearTextEndIconDelegate(private val field: android.widget.EditText) {
    var iconVisible = false
        private set

    fun shouldBeVisible(): Boolean = field.hasFocus() && field.text.isNotEmpty()

    fun animateIcon(visible: Boolean) {
        // Only records the visibility; nothing is drawn or animated here.
        iconVisible = visible
    }
}
