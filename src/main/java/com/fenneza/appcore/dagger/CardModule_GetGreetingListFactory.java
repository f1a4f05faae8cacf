/*
 * A Dagger factory that returns the GreetingText list built by CardModule.getGreetingList, which
 * takes no dependencies. The static create and getGreetingList methods let the component build the
 * factory or call the module directly.
 */
package com.fenneza.appcore.dagger;

import com.fenneza.cards.models.GreetingText;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CardModule_GetGreetingListFactory implements Factory<List<GreetingText>>{
  private final CardModule module;

  public CardModule_GetGreetingListFactory(CardModule module) {
    this.module = module;
  }

  @Override
  public List<GreetingText> get() {
    return getGreetingList(module);
  }

  public static CardModule_GetGreetingListFactory create(CardModule module) {
    return new CardModule_GetGreetingListFactory(module);
  }

  /**
   * Proxies {@link CardModule#getGreetingList()}.
   */
  public static List<GreetingText> getGreetingList(CardModule instance) {
    // If the module returns null, this throws a NullPointerException with the message instead of
    // injecting null.
    return Preconditions.checkNotNull(
        instance.getGreetingList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
