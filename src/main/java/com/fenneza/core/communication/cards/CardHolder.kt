/*
 * Process-wide in-memory store of cards, categories, the selected card and the active category
 * filter. changeCardCaregory records the category before broadcasting it, so listeners calling
 * getCardsForCurrentCategory see the new value.
 */
package com.fenneza.core.communication.cards

import com.fenneza.cards.models.CardCategory
import com.fenneza.core.models.Card
import com.obsavo.operators.modernEventBus.EventBus
import com.obsavo.operators.modernEventBus.SimpleEventBus

object CardHolder {
    var currentCard: Card? = null
        private set
    val categoryChangeObserver: EventBus<String> = SimpleEventBus<String>()

    var cards: List<Card> = emptyList()
        private set

    val cardsIds: List<Int>
        get() = cards.map { it.mId }

    var cardCategories: List<CardCategory> = emptyList()
        private set

    var currentCardCategory = "0"
        private set

    fun getCardFor(id: Int): Card? = cards.firstOrNull { it.mId == id }

    fun setCardAsCurrent(id: Int) {
        // The previous card is cleared even when the new id matches nothing, which leaves
        // currentCard null.
        currentCard?.clear()
        currentCard = getCardFor(id)
    }


    fun addCards(items: List<Card>?) {
        // Null empties the list, whereas addCategories keeps the old list on null.
        cards = items ?: emptyList()
    }

    fun addCategories(cardsCategories: List<CardCategory>?) {
        cardsCategories?.let { cardCategories = it }
    }

    fun changeCardCaregory(newCategory: String) {
        currentCardCategory = newCategory;
        categoryChangeObserver.propagate(newCategory)
    }

    fun getCardsForCurrentCategory(): List<Card> {
        return cards.filter {
            // "0" matches every card; otherwise, for example, "3" keeps cards listing "3" and
            // drops cards with null categories.
            val matchesCategory = if (currentCardCategory == "0") {
                true
            } else {
                it.categories?.contains(currentCardCategory) ?: false
            }
            matchesCategory
        }
    }
}
