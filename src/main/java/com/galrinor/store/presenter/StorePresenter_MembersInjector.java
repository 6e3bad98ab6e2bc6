/*
 * Fills the injected fields of an existing StorePresenter from three providers: the lifecycle
 * provider, the Android Context and the StoreService.
 */
package com.galrinor.store.presenter;

import android.content.Context;

import com.galrinor.store.service.StoreService;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorePresenter_MembersInjector implements MembersInjector<StorePresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<StoreService> mServiceProvider;

  /**
   * Each provider is stored as given and only queried later, in injectMembers. The asserts catch
   * null only when assertions are enabled.
   */
  public StorePresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<StoreService> mServiceProvider) {
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<StorePresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<StoreService> mServiceProvider) {
    return new StorePresenter_MembersInjector(
        lifecycleProvider, contextProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(StorePresenter instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in this fixed order. Each call asks its provider again, so whether
    // values are shared depends on the providers.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.mService = mServiceProvider.get();
  }
}
