/*
 * Moves a Retrofit call's asynchronous callbacks onto a chosen executor. enqueue hands the
 * delegate a callback that reposts both outcomes to callbackExecutor and names this wrapper, not
 * the delegate, as the call. execute stays synchronous on the caller's thread.
 */
package net

import java.io.IOException
import java.util.concurrent.Executor
import okhttp3.Request
import okio.Timeout
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps delegate so that enqueue's callbacks run on callbackExecutor; every other call goes to
 * delegate.
 */
class ExecutorCallbackCall(
    @JvmField val callbackExecutor: Executor,
    @JvmField val delegate: Call,
) : Call {

  override fun enqueue(callback: Callback<Any?>) {
    delegate.enqueue(object : Callback<Any?> {
      override fun onResponse(call: retrofit2.Call<Any?>, response: Response<Any?>) {
        callbackExecutor.execute {
          // A call cancelled before its response is delivered reports a failure instead.
          if (delegate.isCanceled) {
            callback.onFailure(this@ExecutorCallbackCall, IOException("Canceled"))
          } else {
            callback.onResponse(this@ExecutorCallbackCall, response)
          }
        }
      }

      override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
        callbackExecutor.execute { callback.onFailure(this@ExecutorCallbackCall, t) }
      }
    })
  }

  override fun isExecuted(): Boolean = delegate.isExecuted

  override fun execute(): Response<Any?> = delegate.execute()

  override fun cancel() = delegate.cancel()

  override fun isCanceled(): Boolean = delegate.isCanceled

  /**
   * The clone wraps a fresh clone of the delegate with the same executor, so it can run again and
   * still posts its callbacks there.
   */
  override fun clone(): Call = ExecutorCallbackCall(callbackExecutor, delegate.clone())

  override fun request(): Request = delegate.request()

  override fun timeout(): Timeout = delegate.timeout()
}
