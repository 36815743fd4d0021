/*
 * SearchRepository is built with different constructor arguments for several unrelated jobs, and
 * each test drives one of them directly. The jobs covered are query-string building, an HTTPS GET
 * with headers, builders that name missing properties, cloning, a continuation that sends crash
 * reports through the core classes, and view-model store access with key reuse. The HTTPS test
 * replaces the process-wide default SSL socket factory and restores it in finally.
 */
package search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import core.CrashController
import core.CrashTask
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.AppSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRepositoryTest {
  /**
   * Records onCleared, so the store test can see that the model it replaced was cleared.
   */
  class Model : ViewModel() {
    var cleared = false

    override fun onCleared() {
      cleared = true
    }
  }

  class Other : ViewModel()

  /**
   * Runs block, requires an IllegalStateException and returns its message for the builder checks.
   */
  private fun missing(block: () -> Any): String? = assertThrows(IllegalStateException::class.java) { block() }.message

  @Test
  fun appendQueryParametersEncodesValuesAndJoinsTheUrl() {
    // linkedMapOf keeps q before e, which fixes the joined order. A null value becomes an empty
    // value, as in "e=".
    val params = linkedMapOf("q" to "a b&c", "e" to null)
    // Values are form-encoded: "a b&c" becomes "a+b%26c".
    assertEquals("https://h/p?q=a+b%26c&e=", SearchRepository.appendQueryParameters("https://h/p", params))
    // An existing query is extended with &, a trailing & is not doubled, and an empty map returns
    // the URL unchanged.
    assertEquals("https://h/p?x=1&q=a+b%26c&e=", SearchRepository.appendQueryParameters("https://h/p?x=1", params))
    assertEquals("https://h/p?x=1&q=a+b%26c&e=", SearchRepository.appendQueryParameters("https://h/p?x=1&", params))
    assertEquals("https://h/p?x=1", SearchRepository.appendQueryParameters("https://h/p?x=1", emptyMap<String, String>()))
  }

  @Test
  fun executeGetsOverHttpsWithQueryAndHeadersAndFailsOnErrorStatus() {
    // The certificate's alternative name must match the host name the client connects to, so it
    // uses localhost's canonical name.
    val host = InetAddress.getByName("localhost").canonicalHostName
    val certificate = HeldCertificate.Builder().addSubjectAlternativeName(host).build()
    val server = MockWebServer()
    server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
    server.enqueue(MockResponse().setBody("{\"name\":\"é\"}"))
    server.enqueue(MockResponse().setResponseCode(500).setBody("down"))
    val trusted = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
    val previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    // The request uses the default factory, so trusting the test certificate there lets the
    // handshake succeed.
    HttpsURLConnection.setDefaultSSLSocketFactory(trusted.sslSocketFactory())
    try {
      val url = server.url("/settings").toString()
      val request = SearchRepository(url, hashMapOf("build" to "1 2"))
      (request.extra as MutableMap<Any?, Any?>)["X-Token"] = "t"
      val response = request.execute()
      assertEquals(200, response.code)
      // The é comes back intact, so the body is decoded with the same charset the mock used to
      // encode it.
      assertEquals("{\"name\":\"é\"}", response.body)
      val recorded = server.takeRequest()
      assertEquals("GET", recorded.method)
      // The parameter map becomes the query, with the space in "1 2" encoded as +.
      assertEquals("/settings?build=1+2", recorded.path)
      assertEquals("t", recorded.getHeader("X-Token"))
      // The second queued response has status 500, and execute throws IOException for it instead
      // of returning it.
      assertThrows(IOException::class.java) { SearchRepository(url, HashMap<String, String>()).execute() }
    } finally {
      HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory)
      server.shutdown()
    }
  }

  @Test
  fun buildersNameEveryMissingProperty() {
    // The message names every missing property, in a fixed order and separated by spaces. When
    // only one is missing, only that one is named; buildSignal below follows the same rule.
    assertEquals("Missing required properties: delta maxAllowedDelay flags", missing { SearchRepository(null, null, null, 3).buildSchedulerConfig() })
    assertEquals("Missing required properties: maxAllowedDelay", missing { SearchRepository(1L, null, setOf<Any>(), 3).buildSchedulerConfig() })
    val config = SearchRepository(1L, 2L, setOf("idle"), 3).buildSchedulerConfig()
    assertEquals(listOf(1L, 2L, setOf("idle")), listOf(config.delta, config.maxAllowedDelay, config.flags))
    assertEquals("Missing required properties: name code address", missing { SearchRepository(null, null, null, 3).buildSignal() })
    assertEquals("Missing required properties: code", missing { SearchRepository("SIGSEGV", null, 7L, 3).buildSignal() })
    val signal = SearchRepository("SIGSEGV", "SEGV_MAPERR", 7L, 3).buildSignal()
    assertEquals(listOf("SIGSEGV", "SEGV_MAPERR", 7L), listOf(signal.name, signal.code, signal.address))
  }

  @Test
  fun cloneCopiesTheEventAndItsOwnListOnlyInMode9() {
    // Built from one event, the holder's extra is a mutable list for further events.
    val holder = SearchRepository(MeasurementEvent("open", 5L, mapOf("a" to 1)))
    val events = holder.extra as MutableList<Any?>
    events.add(MeasurementEvent("tap", 6L, null))
    // The clone is deep: its source and each listed event are new objects with the same names.
    // Adding to the copy's list leaves the original list at size 1.
    val copy = holder.clone() as SearchRepository
    assertEquals(9, copy.mode)
    assertNotSame(holder.source, copy.source)
    assertEquals("open", (copy.source as MeasurementEvent).name)
    val copied = copy.extra as MutableList<Any?>
    assertEquals(1, copied.size)
    assertNotSame(events[0], copied[0])
    assertEquals("tap", (copied[0] as MeasurementEvent).name)
    copied.add(MeasurementEvent("later", 7L, null))
    assertEquals(1, events.size)
    // A holder built from 13 alone makes clone throw CloneNotSupportedException.
    assertThrows(CloneNotSupportedException::class.java) { SearchRepository(13).clone() }
  }

  @Test
  fun thenSendsReportsOnTheExecutorAndResolvesNullSettings() {
    val controller = CrashController()
    controller.pendingEvents.add("crash")
    val reports = controller.reportCoordinator
    reports.pendingReports.addAll(listOf("s1", "s2"))
    val queued = ArrayList<Runnable>()
    // On demand: only the session that factory names is sent, on the executor that source holds.
    val onDemand = SearchRepository(Executor { queued.add(it) }, "s1", CrashTask(controller, true), 3).then(AppSettings())
    assertFalse(onDemand.isComplete)
    assertTrue(controller.pendingEvents.isEmpty())
    queued.forEach { it.run() }
    assertTrue(onDemand.isComplete)
    // On demand, only the report for session "s1" is sent, and "s2" stays pending.
    assertEquals(listOf("s1"), reports.sentReports)
    // When not on demand, every remaining report is sent, so "s2" joins the "s1" already sent. The
    // executor runs the work inline, so the task is complete at once.
    val later = SearchRepository(Executor { it.run() }, "s1", CrashTask(controller, false), 3).then(AppSettings())
    assertTrue(later.isComplete)
    assertEquals(listOf("s1", "s2"), reports.sentReports)
    // A null settings argument gives a task that is already complete with a null result.
    val none = SearchRepository(3).then(null)
    assertTrue(none.isComplete)
    assertNull(none.result)
  }

  @Test
  fun storeGetReusesByKeyAndReplacesAnotherClass() {
    val keys = ArrayList<String?>()
    val factory = object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Records the key of each creation, showing that a repeated get for the same class creates
        // only once.
        keys.add(extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY])
        return modelClass.getDeclaredConstructor().newInstance()
      }
    }
    val store = ViewModelStore()
    val repository = SearchRepository(store, factory, CreationExtras.Empty)
    val model = repository.get(Model::class.java)
    assertSame(model, repository.get(Model::class.java))
    // The default key is the DefaultKey prefix, a colon, and the class's canonical name.
    val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:search.SearchRepositoryTest.Model"
    assertEquals(listOf(key), keys)
    // Asking for Other under Model's key clears the stored Model and stores Other in its place.
    val other = repository.get(Other::class.java, key)
    assertTrue(model.cleared)
    assertSame(other, store.get(key))
    // An anonymous class has no canonical name to build a default key from, so get without a key
    // throws IllegalArgumentException.
    assertThrows(IllegalArgumentException::class.java) { repository.get(object : ViewModel() {}.javaClass) }
  }
}
