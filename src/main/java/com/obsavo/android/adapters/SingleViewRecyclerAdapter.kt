/*
 * Backs a RecyclerView with one growing item list. Every holder is inflated from the same layout
 * and paired with a filler from the creator, and binding fills it with its item and attaches the
 * click listener. addItems only appends, so earlier positions stay valid.
 */
package com.obsavo.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obsavo.android.operators.fillers.MultiViewFillerCreator
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewFiller

/** A list of items shown in views of one layout; each view gets its own filler from [creator]. */
class SingleViewRecyclerAdapter<T, V : View>(
    private val layoutId: Int,
    private val creator: MultiViewFillerCreator<T, V>
) : RecyclerView.Adapter<SingleViewRecyclerAdapter.Holder<T>>() {

    private val items = ArrayList<T>()
    private var onClick: ParametrizedAction<T>? = null

    /** [action] gets the item whose view was clicked. */
    fun setOnClickListener(action: ParametrizedAction<T>) {
        onClick = action
    }

    fun addItems(newItems: List<T>) {
        val start = items.size
        items.addAll(newItems)
        // start is the old size, so 3 items plus 2 new notifies positions 3 and 4 only.
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<T> {
        @Suppress("UNCHECKED_CAST")
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false) as V
        return Holder(view, creator.createViewFiller(view))
    }

    override fun onBindViewHolder(holder: Holder<T>, position: Int) {
        val item = items[position]
        holder.filler.fillValue(item)
        // onClick is read at click time, so a listener set after binding still works; with none
        // set, a click does nothing.
        holder.itemView.setOnClickListener { onClick?.execute(item) }
    }

    override fun getItemCount(): Int = items.size

    class Holder<T>(view: View, val filler: ViewFiller<T>) : RecyclerView.ViewHolder(view)
}
