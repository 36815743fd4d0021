package mainthread

import android.os.Handler
import java.util.concurrent.Executor
import search.SearchRepository

/**
 * Runs work on the main thread: it posts to the Handler that its owner (the mode 5
 * SearchRepository) holds in factory. kind 0 is the only kind.
 */
class MainThreadExecutor(@JvmField val owner: SearchRepository, @JvmField val kind: Int) : Executor {

  /**
   * Post always queues the command, even when called on the main thread. It never runs inline.
   */
  override fun execute(command: Runnable) {
    (owner.factory as Handler).post(command)
  }
}
