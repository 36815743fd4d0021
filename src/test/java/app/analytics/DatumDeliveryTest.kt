/*
 * Checks how analytics datums travel from the install tracker's sender through WorkManager jobs to
 * the server returned by Host.servers(). arrivals() parses every received body, name() reads
 * eventDetails.eventName, and terms() collects the searchTerm of inject events in arrival order.
 * run() enqueues a request and polls until it finishes or has failed once and been put back, so
 * offline sends return instead of hanging. The tests cover internal versus installation copies,
 * session rollover after idle gaps, the SendDatum worker's HTTP behaviour and the order of chained
 * datums.
 */
package app.analytics

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkInfo.State.ENQUEUED
import androidx.work.WorkInfo.State.SUCCEEDED
import androidx.work.impl.WorkManagerImpl
import app.install.ServerSetting
import app.search.ui.AutoFillDatumMapper
import app.valroren.AppTestRunner
import app.valroren.Host
import app.valroren.sdk.Valroren
import base.ServiceRegistry
import com.norbedor.analytics.AppAliveReportCreator
import com.norbedor.analytics.Datum
import com.norbedor.analytics.data.ContactusClicked
import com.norbedor.analytics.SendDatum
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.StandInServer

@RunWith(AppTestRunner::class)
class DatumDeliveryTest {
    private lateinit var server: StandInServer
    /**
     * A getter, so every access reads the registry's current tracker rather than one captured
     * earlier.
     */
    private val sender get() = ServiceRegistry.get().installTracker.value.sender.value
    private val work get() = Valroren.getInstance().getWorkManager()
    private val inject = "Inject Search Term from Suggestions"

    @Before
    fun servers() {
        server = Host.servers()
    }

    private fun arrivals() = server.received.toList().map { JSONObject(it) }
    private fun JSONObject.event() = getJSONObject("eventDetails")
    private fun JSONObject.name() = event().getString("eventName")
    private fun terms() = arrivals().filter { it.name() == inject }.map { it.event().getString("searchTerm") }

    private fun run(request: OneTimeWorkRequest): WorkInfo {
        work.enqueue(request)
        lateinit var info: WorkInfo
        Host.waitFor {
            info = work.getWorkInfoById(request.id).get()
            // Stops on a finished state, or on ENQUEUED after at least one attempt, which is how a
            // retried work looks after a failed run; && binds tighter than ||.
            info.state.isFinished || info.state == ENQUEUED && info.runAttemptCount > 0
        }
        return info
    }

    /**
     * Wraps the payload under KEY_PAYLOAD in a SendDatum work tagged test; a null payload is
     * passed through unchanged.
     */
    private fun sendDatum(payload: String?) = run(
        OneTimeWorkRequest.Builder(SendDatum::class.java).addTag("test")
            .setInputData(Data.Builder().putString("KEY_PAYLOAD", payload).build()).build()
    )

    @Test
    fun internalAndInstallationDatumsReachTheServer() {
        sender.sendInternal(MainScreenDatumMapper(true))
        sender.send(MainScreenDatumMapper(false))
        assertTrue(Host.waitFor { arrivals().count { it.name() == "Main Screen Appears" } == 2 })
        // Only the installation copy carries a src field, so partition separates it from the
        // internal one.
        val (installation, internal) = arrivals().filter { it.name() == "Main Screen Appears" }.partition { it.has("src") }
        // sendInternal was given true and send was given false, so widgetPopupAppears is 1 in the
        // internal copy and 0 in the installation copy.
        assertEquals(listOf(4, 1), internal.single().event().let { listOf(it.get("eventId"), it.get("widgetPopupAppears")) })
        assertEquals(listOf(47, "rfmp", 0), installation.single().let { listOf(it.get("src"), it.get("eventtype"), it.event().get("widgetPopupAppears")) })
        // The work inputs are read straight from WorkManager's database, off the main thread on
        // Dispatchers.IO.
        val specs = (work as WorkManagerImpl).workDatabase.workSpecDao()
        val inputs = runBlocking(Dispatchers.IO) {
            work.getWorkInfosByTag("Main Screen Appears").get().map { specs.getWorkSpec(it.id.toString())!!.input }
        }
        // Only the payload containing rfmp, the installation copy, carries an INSTALLATION_URL.
        assertEquals(
            setOf(false to null, true to "https://events.example/"),
            inputs.map { ("rfmp" in it.getString("KEY_PAYLOAD")!!) to it.getString("INSTALLATION_URL") }.toSet()
        )
    }

    @Test
    fun anIdleGapOverFifteenMinutesEndsTheSessionAndStartsANewOne() {
        val session = sender.datumSession
        // Twenty minutes ago, truncated to whole seconds so it can equal the second-precision
        // timestamp checked below.
        val last = Date(System.currentTimeMillis() / 1000 * 1000 - 20 * 60_000)
        // Three last-access times: twenty minutes ago, five minutes ago and the epoch, each with
        // its own stored session id.
        val ids = listOf("old" to last, "kept" to Date(System.currentTimeMillis() - 5 * 60_000), "none" to Date(0))
            .mapIndexed { i, (id, time) ->
                session.sessionAccessor.set(id)
                session.setTimeStamp(time)
                sender.sendInternal(AutoFillDatumMapper("$i", i))
                assertTrue(Host.waitFor { "$i" in terms() })
                // The sessionId the server saw on the datum of this round.
                arrivals().first { it.name() == inject && it.event().get("searchTerm") == "$i" }.getString("sessionId")
            }
        assertNotEquals("old", ids[0])
        assertEquals("kept", ids[1])
        assertNotEquals("none", ids[2])
        // Expected: the twenty-minute gap gets End Session under the old id and then Start Session
        // under the new one; the five-minute gap keeps "kept" with no session events; the epoch
        // case only starts a new session.
        val sessions = arrivals().filter { it.name() in setOf("End Session", "Start Session", inject) }
        assertEquals(
            listOf("End Session" to "old", "Start Session" to ids[0], inject to ids[0], inject to "kept", "Start Session" to ids[2], inject to ids[2]),
            sessions.map { it.name() to it.getString("sessionId") }
        )
        // End Session is stamped with the last access plus fifteen minutes, not with the time it
        // was sent.
        assertEquals(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(Date(last.time + 15 * 60_000)),
            sessions.first().getString("timestamp")
        )
        // rank arrives as a string; the last datum was built with index 2.
        assertEquals("2", sessions.last().event().get("rank"))
    }

    @Test
    fun sendDatumSkipsAnEmptyWorkPostsWithTheSystemAgentAndRetriesOffline() {
        // Lets the start-up datums reach the usual server before the setting is pointed at the
        // mock.
        Host.received("Set GID")
        Host.received("Install Application")
        val mock = MockWebServer()
        mock.enqueue(MockResponse())
        System.setProperty(ServerSetting.PROPERTY, mock.url("/").toString())
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        try {
            // A null payload ends SUCCEEDED without sending any request.
            assertEquals(SUCCEEDED, sendDatum(null).state)
            assertEquals(0, mock.requestCount)
            assertEquals(SUCCEEDED, sendDatum("{\"n\":1}").state)
            // takeRequest blocks until the one request is recorded.
            val post = mock.takeRequest()
            assertEquals(
                listOf("POST", "Dalvik/2.1.0 (Linux; U; Android 15)", "{\"n\":1}"),
                listOf(post.method, post.getHeader("User-Agent"), post.body.readUtf8())
            )
            // Port 1 on the loopback address refuses connections, so the send fails and the work
            // is put back: ENQUEUED after one attempt.
            System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1")
            assertEquals(ENQUEUED to 1, sendDatum("{}").let { it.state to it.runAttemptCount })
        } finally {
            // Restores the agent and the server setting even when an assertion fails.
            System.clearProperty("http.agent")
            System.setProperty(ServerSetting.PROPERTY, server.url())
            mock.shutdown()
        }
    }

    @Test
    fun enqueueActionsChainTheThirdDatumFirstAndFormatDatesInGmt() {
        val scheduler = DatumWorkScheduler(work, 1)
        // Six datums whose search terms are a to f, each over a freshly built base datum.
        val datums = "abcdef".map { AutoFillDatumMapper("$it", 1)(sender.buildDatum(Date(), "s")) }
        EnqueueChainedDatumsAction(scheduler, datums[0], datums[1], datums[2]).enqueue()
        EnqueueChainedDatumsAction(scheduler, datums[3], datums[4], null).enqueue()
        EnqueueDatumAction(scheduler, datums[5]).enqueue()
        assertEquals("Contact us Clicked", JSONObject(Datum(sender.buildDatum(Date(), "s"), ContactusClicked()).toPayload()).name())
        assertTrue(Host.waitFor { terms().size == 6 })
        // The first chain delivers its third datum c before a and b; the second chain, with no
        // third, keeps d then e.
        assertEquals(listOf("c", "a", "b", "d", "e"), terms().filter { it in "abc" } + terms().filter { it in "de" })
        assertEquals(SUCCEEDED, run(OneTimeWorkRequest.from(AppAliveReportCreator::class.java)).state)
        // Both lazy formatters format one fixed instant; the expected strings fix their patterns
        // and a GMT zone.
        val march7 = Date(1709820309000L)
        assertEquals(
            listOf("030724", "03-07-2024 14:05:09"),
            listOf(LazyRegistries.formatDateOnly, LazyRegistries.secondaryLazy).map { (it.value as SimpleDateFormat).format(march7) }
        )
    }
}
