/*
 * Checks DashboardViewModel, HomeViewModel and NotificationsViewModel directly. Each is built from
 * a ViewModelStore with the test's Application after a new SensorServer is stored as the server
 * setting. Dashboard queries run from a fixed start in Shanghai time. windows turns each recorded
 * request back into minutes after that start, so tests can assert how a span is split. The cases
 * of 60, 150 and 300 minutes give one request, hour-long segments and 120 one-minute samples.
 */
package hk.gallelio.demo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import hk.gallelio.demo.SensorServer
import hk.gallelio.demo.data.SensorData
import hk.gallelio.demo.idleUntil
import hk.gallelio.demo.ok
import hk.gallelio.demo.reading
import hk.gallelio.demo.readings
import hk.gallelio.demo.shanghai
import hk.gallelio.demo.secondsAgo
import hk.gallelio.demo.time
import hk.gallelio.demo.ui.dashboard.DashboardViewModel
import hk.gallelio.demo.ui.home.HomeViewModel
import hk.gallelio.demo.ui.notifications.NotificationsViewModel
import java.util.Date
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules that the jobs rest on, through each ViewModel against a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class ViewModelRulesTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val store = ViewModelStore()
    private var sensor: SensorServer? = null
    /**
     * A new provider each time, but over the same store, so a second get for a type returns the
     * stored model. The factory hands it this test's Application.
     */
    private val models get() = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory(app))
    private val start = shanghai.parse("2026-12-01 08:00:00")!!

    /**
     * For example, minutes(1.5) is start plus 90 000 ms.
     */
    private fun minutes(m: Double) = Date(start.time + (m * 60_000).toLong())

    private inline fun <reified T : ViewModel> model(noinline answer: (RecordedRequest) -> MockResponse): T {
        // The address is stored before the provider creates the model, so its requests reach this
        // server.
        sensor = SensorServer(answer).also { it.pointAppHere(app) }
        return models.get(T::class.java)
    }

    @After
    fun stop() {
        store.clear()
        sensor?.server?.shutdown()
    }

    /** Runs a query over [span] minutes from [start] and gives what it published. */
    private fun DashboardViewModel.query(span: Double): List<SensorData>? {
        queryData(start, minutes(span))
        // Ends when loading is over or an error is set; sensorData is null when the query failed.
        idleUntil("query") { isLoading.value == false || error.value != null }
        return sensorData.value
    }

    private val windows get() = sensor!!.requests.map {
        // For example, a request from 09:00:00 to 10:00:00 gives [60.0, 120.0].
        listOf(it.time("startTime"), it.time("endTime")).map { t -> (t.time - start.time) / 60_000.0 }
    }

    @Test
    fun upTo60MinutesIsOneRequestKeepingAtMost120PointsInTimeOrder() {
        // 300 readings ten seconds apart, sent newest first
        val data = model<DashboardViewModel> {
            // Reading k lies at k/6 minutes, every ten seconds, with adc0 = k, so adc0 marks its
            // place in time.
            ok(readings(*(299 downTo 0).map { reading(minutes(it / 6.0), it, 0, 0, 0, 0, 0) }.toTypedArray()))
        }.query(60.0)!!
        assertEquals(listOf(listOf(0.0, 60.0)), windows)
        // Kept point i has adc0 = i*300/120 in integer division (0, 2, 5, 7, 10, ...), every 2.5th
        // reading in time order.
        assertEquals((0 until 120).map { it * 300 / 120 }, data.map { it.adc0 })
    }

    @Test
    fun between60And300MinutesAsksHourBySegment() {
        // Each segment answers with one reading dated at its own startTime, so the dates show
        // which segments were asked and in what order.
        val data = model<DashboardViewModel> { ok(readings(reading(it.time("startTime"), 1, 2, 3, 4, 5, 6))) }
            .query(150.0)!!
        // The last segment is cut at the end: 120 to 150.
        assertEquals(listOf(listOf(0.0, 60.0), listOf(60.0, 120.0), listOf(120.0, 150.0)), windows)
        assertEquals(listOf(start, minutes(60.0), minutes(120.0)), data.map { it.date })
    }

    @Test
    fun from300MinutesAverages120OneMinuteSamples() {
        // Only every other sample minute has readings; those get two each.
        val data = model<DashboardViewModel> {
            val at = it.time("startTime")
            // Samples start every 2.5 minutes and span one minute each. Only those starting on a
            // multiple of 5 minutes answer, so 60 of the 120 return readings.
            if ((at.time - start.time) % 300_000 != 0L) ok("[]")
            else ok(readings(reading(at, 10, 20, 30, 40, 50, 60), reading(at, 15, 21, 30, 40, 50, 61)))
        }.query(300.0)!!
        assertEquals((0 until 120).map { listOf(it * 2.5, it * 2.5 + 1) }, windows)
        assertEquals((0 until 60).map { minutes(it * 5.0) }, data.map { it.date })
        // Each answered sample becomes one averaged reading at its start, with the fraction
        // dropped: (10+15)/2 gives 12 and (20+21)/2 gives 20. Empty samples give no point.
        assertEquals(listOf(12, 20, 30, 40, 50, 60), data[0].run { listOf(adc0, adc1, adc2, adc3, adc4, adc5) })
    }

    @Test
    fun aFailedSegmentOrTimePointStopsTheQueryNamingItAndEndsLoading() {
        val model = model<DashboardViewModel> {
            // Only requests starting exactly at start succeed, so the second segment or sample
            // fails.
            if (it.time("startTime") == start) ok("[]") else MockResponse().setResponseCode(500)
        }
        for ((span, failed) in listOf(150.0 to "查询第 2 段失败", 300.0 to "查询第 2 个时间点失败")) {
            assertNull(model.query(span))
            assertEquals("$failed：Server Error", model.error.value)
            assertEquals(listOf(false, 0, ""), listOf(model.isLoading.value, model.progress.value, model.progressText.value))
        }
        // Nothing is requested after a failure: two segments for 150 minutes, then two samples for
        // 300.
        assertEquals(listOf(listOf(0.0, 60.0), listOf(60.0, 120.0), listOf(0.0, 1.0), listOf(2.5, 3.5)), windows)
    }

    @Test
    fun homeFlagsAnErrorStatusAMissingBodyAndAnExceptionAndClearsOnAGoodPoll() {
        // The closure reads this var on each poll, so reassigning it steers the next answer. The
        // 503 status, the null body and the malformed [{ each set networkError.
        var answer = ok("[]")
        val home = model<HomeViewModel> { answer }
        for ((next, flagged) in listOf(
            MockResponse().setResponseCode(503) to true, ok("[]") to false,
            ok("null") to true, ok(readings(reading(secondsAgo(1), 1, 2, 3, 4, 5, 6))) to false,
            ok("[{") to true
        )) {
            answer = next
            idleUntil("networkError $flagged") { home.networkError.value == flagged }
        }
    }

    @Test
    fun settingsStartAtThisMachinesStandInAddress() {
        // No server is stored here, and Robolectric gives each test fresh SharedPreferences, so
        // the defaults show.
        val settings = models.get(NotificationsViewModel::class.java)
        assertEquals("127.0.0.1", settings.serverIp.value)
        assertEquals("8080", settings.serverPort.value)
    }
}
