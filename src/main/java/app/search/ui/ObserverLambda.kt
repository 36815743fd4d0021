package app.search.ui

/** A screen's reaction to a state change. */
typealias ObserverLambda = (Any?) -> Unit
