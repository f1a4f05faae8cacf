/*
 * Click listener that, on every tenth click, shows a long toast read from the app component's
 * servers provider. The toast lists the currently chosen server address and, when timings exist,
 * each server's address with its ping value.
 */
package com.fenneza.appcore.fragments

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.fenneza.appcore.dagger.getDaggerAppComponent
import java.util.concurrent.atomic.AtomicInteger

class FavoriteClickListener(private val fragmentActivity: FragmentActivity): View.OnClickListener {
    private val counter: AtomicInteger = AtomicInteger(0)
    override fun onClick(v: View?) {
        // The counter fires on clicks 10, 20, 30 and so on; every other click does nothing.
        if(counter.incrementAndGet() % 10 == 0) {
            val builder = StringBuilder()
            val provider = getDaggerAppComponent().serversProvider
            provider.currentServer.let {builder.append("wybrany: " + it.address); builder.appendln()}
            provider.serverTimes?.forEach { builder.append("${it.server.address} : ${it.ping.second}"); builder.appendln() }
            Toast.makeText(fragmentActivity, builder.toString(), Toast.LENGTH_LONG).show()
        }
    }
}
