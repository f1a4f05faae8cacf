/*
 * Shows the splash screen when the base activity calls loadSplash: an animated preloader GIF and a
 * static splash image, both loaded through Glide.
 */
package com.fenneza

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.fenneza.appcore.SplashscreenActivity
import com.fenneza.soccer.R

class AppSplashActivity : SplashscreenActivity() {

	private var imageSplash: ImageView? = null

	override fun loadSplash() {
		imageSplash = findViewById(R.id.imageSplash)

		val preloader: ImageView = findViewById(R.id.preloader)

		Glide
			.with(this)
			.asGif()
			.load(R.drawable.preloader)
			.into(preloader)

		imageSplash?.let {
			Glide.with(this).load(R.drawable.ic_wstep).into(it)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		// Releases the bitmap and the view reference when the activity is destroyed.
		imageSplash?.setImageBitmap(null)
		imageSplash = null
		Runtime.getRuntime().gc()
	}
}
