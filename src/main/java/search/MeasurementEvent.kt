package search

/**
 * An analytics event: its name, time in milliseconds and parameters. Each event, and each clone,
 * holds its own copy of the parameters.
 */
class MeasurementEvent(@JvmField var name: String, @JvmField var timestamp: Long, params: Map<String, Any?>?) : Cloneable {
  @JvmField
  val params: MutableMap<String, Any?> = if (params != null) HashMap(params) else HashMap()

  /**
   * The constructor copies params again, so the clone and the original never share a map.
   */
  public override fun clone(): MeasurementEvent = MeasurementEvent(name, timestamp, params)
}
