/*
 * Builds UserCenterPresenter objects for Dagger: get creates a presenter with its no-argument
 * constructor, then hands it to the stored members injector so its injected fields are set before
 * it is returned.
 */
package com.alvalin.usercenter.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserCenterPresenter_Factory implements Factory<UserCenterPresenter> {
  private final MembersInjector<UserCenterPresenter> userCenterPresenterMembersInjector;

  public UserCenterPresenter_Factory(
      MembersInjector<UserCenterPresenter> userCenterPresenterMembersInjector) {
    assert userCenterPresenterMembersInjector != null;
    this.userCenterPresenterMembersInjector = userCenterPresenterMembersInjector;
  }

  @Override
  public UserCenterPresenter get() {
    // injectMembers returns the same instance it was given, now filled in, so every call yields a
    // distinct presenter.
    return MembersInjectors.injectMembers(
        userCenterPresenterMembersInjector, new UserCenterPresenter());
  }

  public static Factory<UserCenterPresenter> create(
      MembersInjector<UserCenterPresenter> userCenterPresenterMembersInjector) {
    return new UserCenterPresenter_Factory(userCenterPresenterMembersInjector);
  }
}
