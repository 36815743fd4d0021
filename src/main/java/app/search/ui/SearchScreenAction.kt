package app.search.ui

/** What the search screen hands to its presenter: [z] focus on the search bar, [x] show the manual widget instructions. */
enum class SearchScreenAction { z, x }
