/*
 * Fills the lifecycle, context and service fields of a DailyPresenter that already exists, using
 * three providers kept since construction. Each call to injectMembers asks every provider for a
 * value again and caches nothing, so whether presenters share a value depends on how each provider
 * was bound.
 */
package com.alvalin.colormaster.presenter;

import android.content.Context;

import com.alvalin.colormaster.service.DailyService;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyPresenter_MembersInjector implements MembersInjector<DailyPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DailyService> mServiceProvider;

  public DailyPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DailyService> mServiceProvider) {
    // These asserts act only with Java assertions enabled; without them a null provider gets
    // through until injectMembers calls get() on it and throws.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<DailyPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<DailyService> mServiceProvider) {
    return new DailyPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(DailyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written in this order, so if a later provider throws, the earlier fields stay
    // set. Writing them directly needs them to be visible from this class in the same package.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.mService = mServiceProvider.get();
  }
}
