/*
 * Fills three injected fields of a UserCenterPresenter: its lifecycle provider, context and
 * service. Each field has its own Provider, stored at construction and asked once per
 * injectMembers call, so whether a value is shared or fresh depends on that provider. The fields
 * are assigned directly, so they must be visible from this package.
 */
package com.alvalin.usercenter.presenter;

import android.content.Context;

import com.alvalin.usercenter.service.UserCenterService;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterPresenter_MembersInjector
    implements MembersInjector<UserCenterPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserCenterService> mServiceProvider;

  public UserCenterPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserCenterService> mServiceProvider) {
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<UserCenterPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<UserCenterService> mServiceProvider) {
    return new UserCenterPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(UserCenterPresenter instance) {
    // A null target fails at once with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so an exception from one provider leaves the later fields
    // unset.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.mService = mServiceProvider.get();
  }
}
