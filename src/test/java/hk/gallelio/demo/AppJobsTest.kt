/*
 * Drives MainActivity under Robolectric against a local MockWebServer. Before each test the saved
 * server setting is pointed at that server; the test then taps tabs, switches, cards and dialogs
 * and checks the views and the requests the server recorded. The default answer holds two
 * readings: one a minute old with every channel at 100, and the newest, five seconds old. The
 * cards show the newest, and the chart has two points per series. Answers come from the server's
 * own thread, so checks wait through idleUntil, which advances the main looper in steps until the
 * condition holds or time runs out.
 */
package hk.gallelio.demo

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.switchmaterial.SwitchMaterial
import hk.gallelio.demo.data.ServerConfig
import hk.gallelio.demo.ui.dashboard.DashboardFragment
import hk.gallelio.demo.ui.home.HomeFragment
import hk.gallelio.demo.ui.notifications.NotificationsFragment
import java.util.TimeZone
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** One test a job of the app, each through MainActivity as a user starts it. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field so the query test can compare the table's newest row with this exact time
     * formatted in Shanghai time.
     */
    private val newest = secondsAgo(5)
    private val sensor = SensorServer {
        ok(readings(reading(secondsAgo(60), 100, 100, 100, 100, 100, 100),
            reading(newest, 1000, 900, 0, 700, 600, 500)))
    }
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Captured before any test changes it. TimeZone.setDefault is process-wide, so stop puts it
     * back and the Asia/Shanghai zone one test sets does not leak into later tests.
     */
    private val savedZone = TimeZone.getDefault()

    @Before
    fun pointAppAtServer() {
        // Both steps come before setup, which creates the activity and its first fragment.
        // Otherwise the ViewModels could get an earlier test's Application and server setting.
        forgetEarlierApplication()
        sensor.pointAppHere(app)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
        sensor.server.shutdown()
        TimeZone.setDefault(savedZone)
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private val values = listOf(R.id.value_adc0, R.id.value_adc1, R.id.value_adc2, R.id.value_adc3,
        R.id.value_adc4, R.id.value_adc5)
    private fun cards() = values.map { text(it) }
    /**
     * Each value TextView sits two levels inside its card, so the grandparent is the clickable
     * card whose alpha the tests read.
     */
    private fun card(i: Int) = view<View>(values[i]).parent.parent as View
    /**
     * Only visible data sets count, so a series hidden by a card tap drops out. A chart with no
     * data gives an empty list.
     */
    private fun chartLabels() = view<LineChart>(R.id.line_chart).data?.dataSets.orEmpty()
        .filter { it.isVisible }.map { it.label }
    private fun shown(text: String) = shows(activity.window.decorView, text)

    /**
     * Clicks the bottom item and runs the main looper so the navigation completes. It returns the
     * fragment that is then primary in the nav host; the !! fails the test if the host is missing.
     */
    private fun tab(id: Int): Fragment? {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment
    }

    /**
     * 1000 is adc0 of the newest reading, so this waits until a poll has reached the cards.
     */
    private fun waitForReadings() = idleUntil("readings") { text(R.id.value_adc0) == "1000" }

    @Test
    fun startsOnHomeAndTheBottomBarSwitchesTabs() {
        assertTrue(tab(R.id.navigation_home) is HomeFragment)
        assertTrue(tab(R.id.navigation_dashboard) is DashboardFragment)
        assertTrue(tab(R.id.navigation_notifications) is NotificationsFragment)
        assertTrue(tab(R.id.navigation_home) is HomeFragment)
    }

    @Test
    fun homePollsTheLastTwoMinutesAndShowsTheNewestReading() {
        waitForReadings()
        assertEquals(listOf("1000", "900", "0", "700", "600", "500"), cards())
        val request = sensor.requests.first()
        assertEquals("/api/sensor-data", request.requestUrl!!.encodedPath())
        // Both quoted times are parsed in Shanghai time; their difference is 120 000 ms, two
        // minutes.
        assertEquals(120_000, request.time("endTime").time - request.time("startTime").time)
        // Waits for a second request as well as four plotted series; by default ADC0 to ADC3 are
        // visible.
        idleUntil("a second poll") { sensor.requests.size >= 2 && chartLabels().size == 4 }
        assertEquals(listOf("ADC0", "ADC1", "ADC2", "ADC3"), chartLabels())
        val entries = view<LineChart>(R.id.line_chart).data.dataSets[0].entries
        // Both readings are plotted oldest first, 100 and then 1000. Every x lies in -120..0, the
        // two-minute window counted back to now.
        assertEquals(listOf(100f, 1000f), entries.map { it.y })
        assertTrue(entries.all { it.x in -120f..0f })
    }

    @Test
    fun aFailedPollShowsTheBannerWhichCloseOrAGoodPollHides() {
        // A 500 status, an empty list and a null body are served in turn. The 500 and the null
        // body show the banner and the empty list hides it. Close hides it at once, without
        // waiting for a poll.
        sensor.answer = { MockResponse().setResponseCode(500) }
        idleUntil("banner") { view<View>(R.id.error_banner).visibility == View.VISIBLE }
        sensor.answer = { ok(readings()) }
        idleUntil("banner hidden by a good poll") { view<View>(R.id.error_banner).visibility == View.GONE }
        sensor.answer = { ok("null") }
        idleUntil("banner again") { view<View>(R.id.error_banner).visibility == View.VISIBLE }
        view<View>(R.id.close_error_button).performClick()
        assertEquals(View.GONE, view<View>(R.id.error_banner).visibility)
    }

    @Test
    fun theSwitchShowsCardsAndChartInDegreesAndBack() {
        waitForReadings()
        view<SwitchMaterial>(R.id.temperature_switch).performClick()
        // Each raw step adds 0.25868 degrees from -228.00 at 0. For example, 1000 gives 30.68 and
        // 900 gives 4.81.
        assertEquals(listOf("30.68", "4.81", "-228.00", "-46.92", "-72.79", "-98.66"),
            cards())
        assertEquals(listOf("ADC0 (°C)", "ADC1 (°C)", "ADC2 (°C)", "ADC3 (°C)"), chartLabels())
        view<SwitchMaterial>(R.id.temperature_switch).performClick()
        assertEquals("1000", text(R.id.value_adc0))
        assertEquals("500", text(R.id.value_adc5))
        assertEquals(listOf("ADC0", "ADC1", "ADC2", "ADC3"), chartLabels())
    }

    @Test
    fun tappingACardHidesOrShowsItsSeries() {
        waitForReadings()
        // Cards 0 to 3 start at full alpha and 4 and 5 at half, matching the four series plotted
        // at first. A tap flips a card between the two alphas and adds or removes its series.
        assertEquals(listOf(1f, 1f, 1f, 1f, .5f, .5f), (0..5).map { card(it).alpha })
        card(0).performClick()
        assertEquals(.5f, card(0).alpha)
        assertFalse("ADC0" in chartLabels())
        card(4).performClick()
        assertEquals(1f, card(4).alpha)
        // With ADC0 off and ADC4 on, the visible labels are ADC1 to ADC4 in channel order.
        idleUntil("ADC4 plotted") { chartLabels() == listOf("ADC1", "ADC2", "ADC3", "ADC4") }
    }

    /**
     * Opens a time field's dialog, sets January 2 of year plus the given time, and presses button;
     * DatePicker months count from 0. It waits up to a second for the dialog to close.
     */
    private fun pick(field: Int, button: Int, year: Int, hour: Int, minute: Int, second: Int) {
        view<View>(field).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<DatePicker>(R.id.date_picker).updateDate(year, 0, 2)
        dialog.findViewById<NumberPicker>(R.id.hour_picker).value = hour
        dialog.findViewById<NumberPicker>(R.id.minute_picker).value = minute
        dialog.findViewById<NumberPicker>(R.id.second_picker).value = second
        dialog.getButton(button).performClick()
        idleUntil("dialog closed", 1000) { !dialog.isShowing }
    }

    private fun openDashboard() {
        tab(R.id.navigation_dashboard)
        // The start field stays empty until the dashboard has filled in its default window.
        idleUntil("dashboard set up") { text(R.id.start_time_edit).isNotEmpty() }
    }

    @Test
    fun theTimeFieldsStartAtTheLastTwoMinutesAndTakeThePickersTime() {
        // The default zone is set so the fields' text can be parsed with shanghai.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        openDashboard()
        val start = shanghai.parse(text(R.id.start_time_edit))!!
        assertEquals(120_000, shanghai.parse(text(R.id.end_time_edit))!!.time - start.time)
        // The positive button writes the picked time as yyyy-MM-dd HH:mm:ss. The negative button
        // below leaves the end field as it was.
        pick(R.id.start_time_edit, DialogInterface.BUTTON_POSITIVE, 2026, 3, 4, 5)
        assertEquals("2026-01-02 03:04:05", text(R.id.start_time_edit))
        val end = text(R.id.end_time_edit)
        pick(R.id.end_time_edit, DialogInterface.BUTTON_NEGATIVE, 2025, 6, 7, 8)
        assertEquals(end, text(R.id.end_time_edit))
    }

    @Test
    fun theQueryFillsChartAndTableOrSaysWhyNot() {
        openDashboard()
        view<View>(R.id.query_button).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.query_progress).visibility)
        val table = view<android.widget.TableLayout>(R.id.data_table)
        // Three rows are a header and the two readings; the row at index 2 holds the newest, so
        // rows follow the server's oldest-first order.
        idleUntil("table") { table.childCount == 3 }
        val row = table.getChildAt(2) as TableRow
        assertEquals(listOf(shanghai.format(newest), "1000", "900", "0", "700", "600", "500"),
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() })
        // A query charts all six channels, not the four of the home tab.
        assertEquals(6, chartLabels().size)
        idleUntil("progress hidden") { view<View>(R.id.query_progress).visibility == View.GONE }

        sensor.answer = { MockResponse().setResponseCode(500) }
        view<View>(R.id.query_button).performClick()
        // The failure message carries the response's reason phrase, which is Server Error for
        // MockWebServer's 500.
        idleUntil("failure snackbar") { shown("查询失败：Server Error") }

        // An end time in 2000 lies before the start, so the query is refused before any request.
        // No recorded request has endTime before startTime.
        pick(R.id.end_time_edit, DialogInterface.BUTTON_POSITIVE, 2000, 0, 0, 0)
        view<View>(R.id.query_button).performClick()
        idleUntil("refusal snackbar") { shown("结束时间不能早于开始时间") }
        assertTrue(sensor.requests.none { it.time("endTime").time < it.time("startTime").time })
    }

    @Test
    fun savedServerSettingsAreShownAndUsedByLaterRequests() {
        tab(R.id.navigation_notifications)
        // The settings tab shows what pointAppHere stored.
        assertEquals(sensor.server.hostName, text(R.id.server_ip_edit))
        assertEquals(sensor.server.port.toString(), text(R.id.server_port_edit))

        // A blank port is refused, and the stored port stays unchanged.
        view<TextView>(R.id.server_port_edit).text = ""
        view<View>(R.id.save_settings_button).performClick()
        idleUntil("blank refused") { shown("请填写服务器IP和端口") }
        assertEquals(sensor.server.port.toString(), ServerConfig.getServerPort(app))

        // A second server shows that a saved port is used by the next query without restarting the
        // activity.
        val other = SensorServer { ok(readings()) }
        view<TextView>(R.id.server_port_edit).text = other.server.port.toString()
        view<View>(R.id.save_settings_button).performClick()
        idleUntil("saved") { shown("设置保存成功") }
        openDashboard()
        view<View>(R.id.query_button).performClick()
        idleUntil("request to the new address") { other.requests.isNotEmpty() }
        other.server.shutdown()
    }
}
