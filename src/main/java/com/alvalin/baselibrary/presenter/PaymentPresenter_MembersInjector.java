/*
 * Dagger members injector that sets three fields of an existing PaymentPresenter, each from its
 * own provider: lifecycleProvider, context and mService. The first two are the same fields
 * BasePresenter_MembersInjector assigns, so this one class covers the whole set.
 * PaymentPresenter_Factory accepts a MembersInjector<PaymentPresenter> like this and applies it to
 * every instance it builds.
 */
package com.alvalin.baselibrary.presenter;

import android.content.Context;

import com.alvalin.baselibrary.service.PaymentService;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentPresenter_MembersInjector implements MembersInjector<PaymentPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PaymentService> mServiceProvider;

  public PaymentPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<PaymentService> mServiceProvider) {
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<PaymentPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<PaymentService> mServiceProvider) {
    return new PaymentPresenter_MembersInjector(lifecycleProvider, contextProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(PaymentPresenter instance) {
    // Checked before any provider is queried, so a null target leaves all three providers
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.mService = mServiceProvider.get();
  }
}
