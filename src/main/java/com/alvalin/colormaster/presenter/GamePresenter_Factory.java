/*
 * Creates GamePresenter objects for Dagger: get() constructs one with no arguments, runs the
 * stored members injector over it so its fields are set, and returns it.
 */
package com.alvalin.colormaster.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GamePresenter_Factory implements Factory<GamePresenter> {
  private final MembersInjector<GamePresenter> gamePresenterMembersInjector;

  public GamePresenter_Factory(MembersInjector<GamePresenter> gamePresenterMembersInjector) {
    // The Java assert is evaluated only when assertions are enabled; otherwise a null injector is
    // stored anyway.
    assert gamePresenterMembersInjector != null;
    this.gamePresenterMembersInjector = gamePresenterMembersInjector;
  }

  @Override
  public GamePresenter get() {
    return MembersInjectors.injectMembers(
        gamePresenterMembersInjector, new GamePresenter());
  }

  public static Factory<GamePresenter> create(
      MembersInjector<GamePresenter> gamePresenterMembersInjector) {
    return new GamePresenter_Factory(gamePresenterMembersInjector);
  }
}
