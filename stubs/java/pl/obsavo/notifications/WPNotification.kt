/*
 * A stand-in for the push-notification library's WPNotification, written for this project (Firebase
 * Cloud Messaging is not available here). It issues a token of its own (a random UUID kept in
 * SharedPreferences) and, on requestToken(), registers it with an HTTP GET of the address the app's
 * callback builds, off the main thread. No push ever arrives, so no notification is shown.
 */
package pl.obsavo.notifications

import android.content.Context
import android.content.Intent
import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.UUID

object WPNotification {
    private const val TAG = "WPNotification"
    private lateinit var context: Context
    private lateinit var registrationUrl: (String) -> String
    private val client by lazy { OkHttpClient() }

    /** Keeps the registration address builder; the icon and intent serve notifications, and none arrive. */
    fun init(context: Context, iconRes: Int, startIntent: Intent, registrationUrl: (String) -> String) {
        this.context = context
        this.registrationUrl = registrationUrl
    }

    /** The app's launch intent. */
    fun getDefaultStartIntent(context: Context): Intent =
        context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)

    fun requestToken() {
        val prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
        val token = prefs.getString("token", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
        val url = registrationUrl(token)
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w(TAG, "Token registration failed: $url", e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { Log.i(TAG, "Token registered (${it.code}): $url") }
            }
        })
    }
}
