/*
 * Grid adapter that binds a list of models to WallpaperViewHolder rows inflated from
 * item_grid_item. It keeps its own mutable copy of the list, which fill replaces wholesale. Each
 * new holder gets the provider's current server and the click callback, and that callback receives
 * the tapped model's id.
 */
package com.fenneza.appcore.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenneza.appcore.R
import com.fenneza.appcore.dagger.ServersProvider
import com.fenneza.core.models.BaseModel

class RecycleViewAdapter(
	private val context: Context,
	val content: List<BaseModel>,
	private val provider: ServersProvider,
	val action: (Int) -> Unit
) : RecyclerView.Adapter<WallpaperViewHolder>() {
	val items:MutableList<BaseModel> = mutableListOf()

	init {
		items.addAll(content)
	}

	fun fill(items: List<BaseModel>) {
		this.items.clear()
		this.items.addAll(items)
		// Redraws every row, since the whole list may have changed.
		notifyDataSetChanged()
	}

	override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
		holder.fill(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grid_item, parent, false)

		return WallpaperViewHolder(context, view, provider.currentServer,action)
	}

	override fun getItemCount(): Int = items.count()
}
