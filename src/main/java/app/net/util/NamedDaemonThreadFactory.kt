package app.net.util

import java.util.concurrent.ThreadFactory

/**
 * Creates threads that all carry the given name and daemon flag.
 */
class NamedDaemonThreadFactory(
    private val threadName: String,
    private val daemon: Boolean): ThreadFactory
{
    // Every thread from this factory shares one name, so they cannot be told apart by name.
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, threadName)
        thread.isDaemon = daemon
        return thread
    }
}
