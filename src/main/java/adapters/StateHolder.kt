package adapters

/**
 * The latest state that a ComponentHost published to the repository (mode 10); null until then.
 */
class StateHolder {
  /**
   * JvmField lets Java callers read and write the field directly.
   */
  @JvmField
  var state: Any? = null
}
