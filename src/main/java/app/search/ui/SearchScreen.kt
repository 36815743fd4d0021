package app.search.ui

/** The screen a [SearchPresenter] serves. */
interface SearchScreen {
    /** Whether the screen was opened from the home-screen widget. */
    fun isFromWidget(): Boolean
}
