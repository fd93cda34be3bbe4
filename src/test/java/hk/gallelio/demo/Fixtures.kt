package hk.gallelio.demo

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import hk.gallelio.demo.data.ServerConfig
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

val shanghai = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("Asia/Shanghai")
}

fun secondsAgo(seconds: Int) = Date(System.currentTimeMillis() - seconds * 1000L)

/** One reading as the sensor server writes it. */
fun reading(date: Date, vararg adc: Int) = "{\"createdAt\":${date.time}," +
    adc.mapIndexed { i, v -> "\"adc$i\":$v," }.joinToString("") + "\"date\":\"${shanghai.format(date)}\"}"

fun readings(vararg reading: String) = reading.joinToString(",", "[", "]")

fun ok(body: String) = MockResponse().setBody(body)

/** A server on this machine that answers each request through [answer] and keeps them all. */
class SensorServer(@Volatile var answer: (RecordedRequest) -> MockResponse) {
    val server = MockWebServer()
    val requests = java.util.concurrent.CopyOnWriteArrayList<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request).also { requests += request }
        }
        server.start()
    }

    /** Stores this server's address as the app's server setting. */
    fun pointAppHere(context: Context) {
        ServerConfig.setServerIp(context, server.hostName)
        ServerConfig.setServerPort(context, server.port.toString())
    }
}

/** The time a request sent for [name], without the double quotes it was wrapped in. */
fun RecordedRequest.time(name: String): Date {
    val value = requestUrl!!.queryParameter(name)!!
    check(value.startsWith("\"") && value.endsWith("\"")) { "$name not quoted: $value" }
    return shanghai.parse(value.trim('"'))!!
}

/**
 * Robolectric gives each test a new Application, but the fragments' ViewModel factory keeps the
 * first one it was given in a static field: drop it so the ViewModels get this test's.
 */
fun forgetEarlierApplication() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
}

/** Runs the main looper, its clock included, until [condition] holds. */
fun idleUntil(what: String, timeoutMillis: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Whether a TextView under [view] shows [text] (snackbars included). */
fun shows(view: View, text: String): Boolean = when (view) {
    is TextView -> view.isShown && view.text.toString() == text
    is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
    else -> false
}
