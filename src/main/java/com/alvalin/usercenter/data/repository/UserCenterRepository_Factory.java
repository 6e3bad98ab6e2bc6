/*
 * Dagger factory whose get builds a new UserCenterRepository on every call; one shared instance
 * serves all callers.
 */
package com.alvalin.usercenter.data.repository;

import dagger.internal.Factory;

public final class UserCenterRepository_Factory implements Factory<UserCenterRepository> {
  /**
   * Holds no state, so a single copy is enough.
   */
  private static final UserCenterRepository_Factory INSTANCE = new UserCenterRepository_Factory();

  @Override
  public UserCenterRepository get() {
    return new UserCenterRepository();
  }

  public static Factory<UserCenterRepository> create() {
    return INSTANCE;
  }
}
