/*
 * Shows a slide-in side panel listing card categories over the category grid and lets the user
 * switch the current category held in CardHolder. onCreateView wires the open and close buttons.
 * onViewCreated fills the list only for card apps whose app id is 0; otherwise it hides the panel
 * and its open button. All opening and closing goes through showSuggestionMenu, which slides the
 * panel along X, and onClick and tryHideMenu reuse it to close the panel.
 */
package com.fenneza.appcore.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.R
import com.fenneza.cards.models.CardCategory
import com.fenneza.core.communication.cards.CardHolder
import com.obsavo.android.adapters.SingleViewRecyclerAdapter
import com.obsavo.android.hide
import com.obsavo.android.operators.fillers.MultiViewFillerCreator
import com.obsavo.android.show
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewFiller

class CardCategoryGridFragment : CategoryGridFragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Looked up on each access from the current view, so it is null before onCreateView returns or
     * after the view is gone, and callers then skip their work.
     */
    private val suggestions_content: View? get() = view?.findViewById(R.id.suggestions_content)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(R.layout.fragment_card_category_grid, container, false)
        root.apply {
            linkViews(this)
            recyclerView = findViewById(R.id.recyclerView_suggestions)
            findViewById<ImageButton>(R.id.btn_close_menu).setOnClickListener{ showSuggestionMenu().execute(false) }
            findViewById<ImageButton>(R.id.btn_show_menu).setOnClickListener{ showSuggestionMenu().execute(true) }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(isCardApp() && ApplicationBase.getAppId() == 0) {
            val suggestionCreator = MultiViewFillerCreator<CardCategory, View> {
                object : ViewFiller<CardCategory> {
                    override fun fillValue(value: CardCategory) {
                        // The row whose id matches the current category gets the highlight colour
                        // and every other row is reset to transparent. Recycled rows would
                        // otherwise keep the colour of their previous item.
                        if (CardHolder.currentCardCategory == value.id) {
                            it.setBackgroundColor(resources.getColor(R.color.selected_element))
                        } else
                            it.setBackgroundColor(resources.getColor(android.R.color.transparent))

                        it.findViewById<TextView>(R.id.title)
                                ?.also { titleView -> titleView.setText(value.name) }

                        // Icons are drawables named "_<categoryId>"
                        it.findViewById<ImageView>(R.id.suggestion)
                                ?.also { iconView -> iconView.setImageResource(resources.getIdentifier("_${value.id}", "drawable", requireContext().packageName)) }

                    }
                }
            }

            val recyclerAdapter = SingleViewRecyclerAdapter(R.layout.app_suggestion_item, suggestionCreator)
            recyclerAdapter.setOnClickListener(object : ParametrizedAction<CardCategory> {
                override fun execute(value: CardCategory) {
                    // Every row is rebound after the switch so the highlight moves to the new
                    // selection, and then the panel slides closed.
                    CardHolder.changeCardCaregory(value.id)
                    recyclerAdapter.notifyDataSetChanged()
                    showSuggestionMenu().execute(false)
                }

            })

            recyclerView.adapter = recyclerAdapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerAdapter.addItems(CardHolder.cardCategories)
        } else
            hideAllSuggestions()
    }

    /**
     * Builds a new action on each call. All the state it uses sits on the view itself (visibility
     * and translationX), so separate instances agree on it.
     */
    private fun showSuggestionMenu(): ParametrizedAction<Boolean> = object : ParametrizedAction<Boolean> {
        override fun execute(visible: Boolean) {
            suggestions_content?.also {
                // On first use the panel is still INVISIBLE. It is parked one width to the left
                // (translationX = -300 for a 300 px panel) and made visible, so the slide-in
                // starts off-screen.
                if(it.visibility == View.INVISIBLE)
                {
                    it.translationX = it.width * -1.0f
                    it.visibility = View.VISIBLE
                }
                // Only animate from the fully hidden or fully shown position
                if(visible && it.translationX != it.width * -1.0f || !visible && it.translationX != 0.0f ) {
                    // A call made during a running animation, or one asking for the state the
                    // panel is already in, leaves without animating.
                    return@also
                }
                if(visible) show(it)
                // Showing animates from -width to 0 and hiding from 0 to -width, over 400 ms. A
                // hidden panel stays VISIBLE but off-screen, which tryHideMenu depends on.
                val values = if(visible) floatArrayOf(it.width * -1.0f, 0.0f) else floatArrayOf(0.0f, it.width * -1.0f)

                val xtranslate = ObjectAnimator.ofFloat(it, View.TRANSLATION_X, values[0], values[1])
                xtranslate.duration = 400
                xtranslate.start()
            }
        }
    }

    private fun hideAllSuggestions()
    {
        suggestions_content?.also { hide(it) }
        view?.findViewById<ImageButton>(R.id.btn_show_menu)?.also { hide(it) }
    }

    override fun onClick() {
        showSuggestionMenu().execute(false)
    }

    /**
     * Returns true only when the panel was fully open (translationX 0) at the call, and starts
     * closing it in that case. A moving, hidden or missing panel, or any exception, gives false.
     */
    fun tryHideMenu(): Boolean {
        try
        {
            val isVisible = suggestions_content?.let { it.visibility == View.VISIBLE } ?: false
            if (isVisible) {
                val isShown = suggestions_content?.let { it.translationX == 0.0f } ?: false
                showSuggestionMenu().execute(false)
                return isShown
            }
            return false
        }
        catch (ignore: Exception) {
            return false
        }
    }

    companion object {
        /**
         * Puts the category id and type into the arguments bundle under fixed keys, so they
         * survive fragment recreation.
         */
        fun newInstance(categoryId: Int, type: String): CardCategoryGridFragment {
            val fragment = CardCategoryGridFragment()
            val args = Bundle()
            args.putInt("args_category_id", categoryId)
            args.putString("args_category_type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
