/*
 * Gives a GalleryPresenter that already exists its lifecycle provider, context and gallery
 * service, taking each from a provider supplied at construction. No value is cached: every
 * injectMembers call calls get() on all three providers afresh. A null target is rejected before
 * any provider is used, so it has no side effects on the providers.
 */
package com.alvalin.colormaster.presenter;

import android.content.Context;

import com.alvalin.colormaster.service.GalleryService;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryPresenter_MembersInjector implements MembersInjector<GalleryPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GalleryService> mServiceProvider;

  public GalleryPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<GalleryService> mServiceProvider) {
    // Active only with Java assertions enabled; otherwise a null provider surfaces later as a
    // NullPointerException when injectMembers calls get() on it.
    assert lifecycleProvider != null;
    this.lifecycleProvider = lifecycleProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mServiceProvider != null;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<GalleryPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<GalleryService> mServiceProvider) {
    return new GalleryPresenter_MembersInjector(
        lifecycleProvider, contextProvider, mServiceProvider);
  }

  @Override
  public void injectMembers(GalleryPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order matters on failure: if the context or service provider throws, the fields
    // already written keep their new values.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.mService = mServiceProvider.get();
  }
}
