/*
 * Binds one wallpaper grid cell: its thumbnail, its up and down vote counters and its rate icons.
 * fill tags the cell and both rate buttons with the model id, and the listeners read that id back.
 * Tapping the cell passes the id to the action callback. Tapping a rate button records the vote
 * through RatesManager and adjusts the counters on screen.
 */
package com.fenneza.appcore.adapters

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.fenneza.appcore.R
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.core.models.BaseModel
import com.fenneza.core.models.Wallpaper
import com.fenneza.core.models.response.ServerResponse

class WallpaperViewHolder(val context: Context, val view: View, private val provider: ServerResponse.ServerAddress, action: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

	var viweRate: View = view.findViewById(R.id.viweRate)
	var img: SimpleDraweeView = view.findViewById(R.id.img)
	var tvUp: TextView = view.findViewById(R.id.tvUp)
	var tvDown: TextView = view.findViewById(R.id.tvDown)
	var btnUp: Button = view.findViewById(R.id.btnUp)
	var btnDown: Button = view.findViewById(R.id.btnDown)
	var imgRateUp: ImageView = view.findViewById(R.id.imgRateUp)
	var imgRateDown: ImageView = view.findViewById(R.id.imgRateDown)

	init {
		view.setOnClickListener {
			// The tag holds the model id that fill stored.
			val id = it.tag as Int
			action(id)
		}
	}

	private fun updateValue(tv: TextView, valueToChanged: Int) {
		// Parses the counter text after trimming it. For text "12" and a change of 1 the counter
		// shows "13"; text that does not parse as an Int leaves the counter unchanged.
		val value = tv.text.toString().trim { it <= ' ' }

		value.let {
			try {
				val intValue = it.toInt()
				tv.text = (intValue + valueToChanged).toString()
			} catch (e: Exception) {
			}
		}
	}

	fun fill(wallpaper: BaseModel) {
		view.tag = wallpaper.mId
		val thumb = provider.getWallpaperThumb(wallpaper.mId)
		img.setImageURI(thumb)

		if (wallpaper is Wallpaper) {

			// The offsets add the local vote to the model's counts; with mUp 10 and an Up state,
			// the counter shows 11.
			val modVal = changeRateView(wallpaper.mId)

			btnUp.tag = wallpaper.mId
			btnDown.tag = wallpaper.mId
			btnUp.setOnClickListener(onRateClickListener)
			btnDown.setOnClickListener(onRateClickListener)

			tvUp.text = (wallpaper.mUp + modVal.first).toString()
			tvDown.text = (wallpaper.mDown + modVal.second).toString()
		}
	}

	private val onRateClickListener = View.OnClickListener {
		val idWallpaper = it.tag as Int

		if (it.id == R.id.btnDown) {
			val res = RatesManager.getInstance().rate(idWallpaper, false)

			// A true first flag also takes one vote off the up counter. With res [true, false],
			// down rises by one and up drops by one; with both flags false, neither counter
			// changes.
			if (res[0] || res[1]) {
				updateValue(tvDown, 1)
			}

			if (res[0]) {
				updateValue(tvUp, -1)
			}
		} else {
			val res = RatesManager.getInstance().rate(idWallpaper, true)

			if (res[0] || res[1]) {
				updateValue(tvUp, 1)
			}

			if (res[0]) {
				updateValue(tvDown, -1)
			}
		}

		// Refreshes the icons for the new rate state; the returned offsets are not needed here.
		changeRateView(idWallpaper)
	}

	// Updates the rate icons and returns the local vote offsets (up, down) for the counters.
	private fun changeRateView(idWallpaper:Int) :Pair<Int,Int>{
		var upOffset = 0
		var downOffset = 0

		val rateState = RatesManager.getInstance().wasRated(idWallpaper)

		if (rateState != RatesManager.ERateStates.None) {
			if (rateState == RatesManager.ERateStates.Up) {
				imgRateUp.setImageResource(R.drawable.ic_rate_up_rated)
				imgRateDown.setImageResource(R.drawable.ic_rate_down_no_rate)
				upOffset = 1
			} else {
				imgRateUp.setImageResource(R.drawable.ic_rate_up_no_rate)
				imgRateDown.setImageResource(R.drawable.ic_rate_down_rated)
				// Any state other than None and Up shows the down icon as rated, but only Down
				// adds a down offset.
				if (rateState == RatesManager.ERateStates.Down) downOffset = 1
			}
		} else {
			imgRateUp.setImageResource(R.drawable.ic_rate_up_no_rate)
			imgRateDown.setImageResource(R.drawable.ic_rate_down_no_rate)
		}
		return Pair(upOffset,downOffset)
	}
}
