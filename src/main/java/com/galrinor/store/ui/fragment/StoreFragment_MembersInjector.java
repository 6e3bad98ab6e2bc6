/*
 * Sets the mPresenter field of an already constructed StoreFragment from a StorePresenter
 * provider. The injector writes only that one field, after checking that the instance is not null.
 */
package com.galrinor.store.ui.fragment;

import com.galrinor.store.presenter.StorePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreFragment_MembersInjector implements MembersInjector<StoreFragment> {
  private final Provider<StorePresenter> mPresenterProvider;

  public StoreFragment_MembersInjector(Provider<StorePresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StoreFragment> create(
      Provider<StorePresenter> mPresenterProvider) {
    return new StoreFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so the number of presenters created depends on that
    // provider.
    instance.mPresenter = mPresenterProvider.get();
  }
}
