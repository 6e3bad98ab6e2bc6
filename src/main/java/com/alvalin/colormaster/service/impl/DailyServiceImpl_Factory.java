/*
 * Supplies DailyServiceImpl objects: get() constructs one with no arguments, lets the stored
 * members injector fill its repository field, and returns the injected service, so the service is
 * never handed out before its repository is set.
 */
package com.alvalin.colormaster.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DailyServiceImpl_Factory implements Factory<DailyServiceImpl> {
  private final MembersInjector<DailyServiceImpl> dailyServiceImplMembersInjector;

  public DailyServiceImpl_Factory(MembersInjector<DailyServiceImpl> dailyServiceImplMembersInjector) {
    // Active only when Java assertions are enabled; otherwise a null injector is stored unchecked.
    assert dailyServiceImplMembersInjector != null;
    this.dailyServiceImplMembersInjector = dailyServiceImplMembersInjector;
  }

  @Override
  public DailyServiceImpl get() {
    return MembersInjectors.injectMembers(
        dailyServiceImplMembersInjector, new DailyServiceImpl());
  }

  public static Factory<DailyServiceImpl> create(
      MembersInjector<DailyServiceImpl> dailyServiceImplMembersInjector) {
    return new DailyServiceImpl_Factory(dailyServiceImplMembersInjector);
  }
}
