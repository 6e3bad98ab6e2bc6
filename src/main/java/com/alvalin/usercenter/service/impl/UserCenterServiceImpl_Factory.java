/*
 * Dagger factory for UserCenterServiceImpl: each get call creates an implementation with its
 * no-argument constructor and runs the stored members injector on it, so its injected fields are
 * set before it is returned.
 */
package com.alvalin.usercenter.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserCenterServiceImpl_Factory implements Factory<UserCenterServiceImpl> {
  private final MembersInjector<UserCenterServiceImpl> userCenterServiceImplMembersInjector;

  /**
   * The injector is fixed here and reused by every get call.
   */
  public UserCenterServiceImpl_Factory(
      MembersInjector<UserCenterServiceImpl> userCenterServiceImplMembersInjector) {
    assert userCenterServiceImplMembersInjector != null;
    this.userCenterServiceImplMembersInjector = userCenterServiceImplMembersInjector;
  }

  @Override
  public UserCenterServiceImpl get() {
    return MembersInjectors.injectMembers(
        userCenterServiceImplMembersInjector, new UserCenterServiceImpl());
  }

  public static Factory<UserCenterServiceImpl> create(
      MembersInjector<UserCenterServiceImpl> userCenterServiceImplMembersInjector) {
    return new UserCenterServiceImpl_Factory(userCenterServiceImplMembersInjector);
  }
}
