package com.fenneza.testing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import com.fenneza.AppSplashActivity
import com.fenneza.hdwallpapersbycategory.NewMainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Starts the stubs/ server once per JVM (port 80, as R.string.base_server_address names it). */
object StubServer {
    private fun answers() = try {
        (URL("http://127.0.0.1/android_v4/status.php").openConnection() as HttpURLConnection).run {
            connectTimeout = 300; responseCode == 200
        }
    } catch (e: Exception) {
        false
    }

    fun ensureRunning() {
        retrofitAnswersOnMainThread()
        if (answers()) return
        val process = ProcessBuilder("java", "stubs/server/Server.java", "80")
            .redirectErrorStream(true).redirectOutput(File("target/stub-server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        repeat(150) { if (answers()) return; Thread.sleep(200) }
        error("the stubs/ server did not start")
    }

    /** The reports and registrations the server has recorded, one request line each. */
    fun reports(): List<String> = URL("http://127.0.0.1/reports").readText().lines().filter { it.isNotBlank() }
}

/**
 * Retrofit hands answers to the main thread on a device (it tells one by the VM's name, which a JVM lacks);
 * without this, the app's own Retrofit calls (ServerUrlHelper) would touch views from OkHttp's threads.
 */
fun retrofitAnswersOnMainThread() = synchronized(System::class.java) {
    val vm = System.getProperty("java.vm.name")
    System.setProperty("java.vm.name", "Dalvik")
    try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
}

/** Runs the main looper until [condition] holds; network answers arrive on other threads. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Lets the main looper's clock run forward, so delayed posts run. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** A device id, as every real device has one (Robolectric leaves it empty). */
fun setDeviceId() {
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
        Settings.Secure.ANDROID_ID, "test-device")
}

/** The launcher flow: splash, server configuration, then the intent it starts for the main screen. */
fun startThroughSplash(): Intent {
    StubServer.ensureRunning()
    setDeviceId()
    val activity = Robolectric.buildActivity(AppSplashActivity::class.java).setup().get()
    screenshot(activity, "1-splash")
    val splash = shadowOf(activity)
    var next: Intent? = null
    waitUntil { idleFor(100); next = splash.nextStartedActivity; next != null }
    return next!!
}

/** The main screen as the splash opens it, with its pages shown. */
fun startMainScreen(): NewMainActivity =
    Robolectric.buildActivity(NewMainActivity::class.java, startThroughSplash()).setup().get()

/** With -Dscreenshots=DIR (the README's start command), writes what [activity] shows to DIR/[name].png. */
fun screenshot(activity: Activity, name: String) {
    val dir = File(System.getProperty("screenshots") ?: return).apply { mkdirs() }
    idleFor(500)
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
