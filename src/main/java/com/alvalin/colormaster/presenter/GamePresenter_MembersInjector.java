/*
 * Injects the lifecycle provider, context and game service into a GamePresenter that already
 * exists, reading each from a provider held since construction. Every injectMembers call fetches
 * new values from all three providers, so repeated injection can replace the fields with different
 * objects if a provider returns new ones.
 */
package com.alvalin.colormaster.presenter;

import android.content.Context;

import com.alvalin.colormaster.service.GameService;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GamePresenter_MembersInjector implements MembersInjector<GamePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GameService> mServiceProvider;

  public GamePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<GameService> mServiceProvider) {
    // These asserts do nothing unless Java assertions are enabled, in which case a null provider
    // fails here instead of inside injectMembers.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<GamePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<GameService> mServiceProvider) {
    return new GamePresenter_MembersInjector(
        lifecycleProvider, contextProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(GamePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one in this order; if a provider throws partway, the fields already
    // assigned stay set.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.mService = mServiceProvider.get();
  }
}
