/*
 * Creates GameServiceImpl objects: get() builds one with the no-argument constructor, runs the
 * stored members injector over it to set its repository, and returns the result, so each call
 * yields a new, injected service.
 */
package com.alvalin.colormaster.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GameServiceImpl_Factory implements Factory<GameServiceImpl> {
  private final MembersInjector<GameServiceImpl> gameServiceImplMembersInjector;

  public GameServiceImpl_Factory(MembersInjector<GameServiceImpl> gameServiceImplMembersInjector) {
    // Runs only when Java assertions are enabled; otherwise a null injector is stored without a
    // check.
    assert gameServiceImplMembersInjector != null;
    this.gameServiceImplMembersInjector = gameServiceImplMembersInjector;
  }

  @Override
  public GameServiceImpl get() {
    return MembersInjectors.injectMembers(
        gameServiceImplMembersInjector, new GameServiceImpl());
  }

  public static Factory<GameServiceImpl> create(
      MembersInjector<GameServiceImpl> gameServiceImplMembersInjector) {
    return new GameServiceImpl_Factory(gameServiceImplMembersInjector);
  }
}
