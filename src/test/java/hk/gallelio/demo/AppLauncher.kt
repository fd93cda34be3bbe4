package hk.gallelio.demo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: does the host's part for MainActivity under Robolectric, with the app talking to the
 * server set in its settings (the sensor stand-in on 127.0.0.1:8080 on first run). It taps each
 * bottom item, lets the app run a few seconds and writes target/<tab>.png. Its name keeps it out of
 * the plain test run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class AppLauncher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((item, name) in listOf(
            R.id.navigation_home to "home",
            R.id.navigation_dashboard to "dashboard",
            R.id.navigation_notifications to "notifications"
        )) {
            activity.findViewById<View>(item).performClick()
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream("target/$name.png").use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("wrote target/$name.png")
        }
    }
}
