/*
 * Sets the lifecycle provider, context and main service on a MainPresenter that already exists,
 * pulling each from a provider stored at construction. injectMembers rejects a null presenter
 * before it reads any provider, then calls get() on all three providers each time, caching nothing
 * between calls.
 */
package com.alvalin.colormaster.presenter;

import android.content.Context;

import com.alvalin.colormaster.service.MainService;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MainService> mServiceProvider;

  public MainPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mServiceProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider shows up later as a
    // NullPointerException when injectMembers calls get() on it.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<MainService> mServiceProvider) {
    return new MainPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order of assignment decides the state after a failure: if a later provider throws, the
    // fields assigned before it keep their values.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.mService = mServiceProvider.get();
  }
}
