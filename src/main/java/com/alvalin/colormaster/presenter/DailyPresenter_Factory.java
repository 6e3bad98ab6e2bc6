/*
 * Builds DailyPresenter objects on request: get() runs the no-argument constructor, then hands the
 * new object to the stored members injector and returns the result, so callers receive a presenter
 * whose injectable fields are already set.
 */
package com.alvalin.colormaster.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DailyPresenter_Factory implements Factory<DailyPresenter> {
  private final MembersInjector<DailyPresenter> dailyPresenterMembersInjector;

  public DailyPresenter_Factory(MembersInjector<DailyPresenter> dailyPresenterMembersInjector) {
    // The Java assert runs only when assertions are enabled; otherwise a null argument is stored
    // without any check.
    assert dailyPresenterMembersInjector != null;
    this.dailyPresenterMembersInjector = dailyPresenterMembersInjector;
  }

  @Override
  public DailyPresenter get() {
    return MembersInjectors.injectMembers(
        dailyPresenterMembersInjector, new DailyPresenter());
  }

  public static Factory<DailyPresenter> create(
      MembersInjector<DailyPresenter> dailyPresenterMembersInjector) {
    return new DailyPresenter_Factory(dailyPresenterMembersInjector);
  }
}
