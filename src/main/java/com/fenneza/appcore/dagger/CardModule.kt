/*
 * Provides one empty GreetingText list, created once and shared as a singleton.
 */
package com.fenneza.appcore.dagger

import com.fenneza.cards.models.GreetingText

import dagger.Module
import dagger.Provides

import java.util.ArrayList

import javax.inject.Singleton

@Module
class CardModule {

    @Provides
    @Singleton
    fun getGreetingList(): List<GreetingText> = ArrayList<GreetingText>()

}
