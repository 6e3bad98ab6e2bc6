/*
 * Sets the mPresenter field of a UserCenterFragment from a presenter Provider held since
 * construction. Fragment code that reads mPresenter needs injectMembers to have run first, because
 * only that call assigns it.
 */
package com.alvalin.usercenter.ui.fragment;

import com.alvalin.usercenter.presenter.UserCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterFragment_MembersInjector
    implements MembersInjector<UserCenterFragment> {
  private final Provider<UserCenterPresenter> mPresenterProvider;

  public UserCenterFragment_MembersInjector(Provider<UserCenterPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserCenterFragment> create(
      Provider<UserCenterPresenter> mPresenterProvider) {
    return new UserCenterFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserCenterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches a presenter from the provider; whether it is new depends on that provider.
    instance.mPresenter = mPresenterProvider.get();
  }
}
