/*
 * Sets the repository field of a GameServiceImpl that already exists, taking the value from a
 * provider held since construction; every injectMembers call asks the provider again, and a null
 * target throws before the provider is used.
 */
package com.alvalin.colormaster.service.impl;

import com.alvalin.colormaster.data.repository.GameRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameServiceImpl_MembersInjector implements MembersInjector<GameServiceImpl> {
  private final Provider<GameRepository> repositoryProvider;

  public GameServiceImpl_MembersInjector(Provider<GameRepository> repositoryProvider) {
    // Enforced only when Java assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GameServiceImpl> create(
      Provider<GameRepository> repositoryProvider) {
    return new GameServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GameServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must be visible to this class in the same package.
    instance.repository = repositoryProvider.get();
  }
}
