package ui

/**
 * Hosts a component's state and hands each new state to its listeners, in the order they were
 * added.
 */
class ComponentHost {
  private val listeners = ArrayList<(Any?) -> Unit>()

  fun addListener(listener: (Any?) -> Unit) {
    listeners.add(listener)
  }

  /**
   * Listeners run on the caller's thread, and a listener that adds another during publish makes
   * the loop throw.
   */
  fun publish(state: Any?) {
    for (listener in listeners) {
      listener(state)
    }
  }
}
