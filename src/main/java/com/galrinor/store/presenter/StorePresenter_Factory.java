/*
 * Creates StorePresenter objects for injection. Each get builds a new presenter with its
 * no-argument constructor and then hands it to the members injector, which fills the injected
 * fields before the presenter is returned.
 */
package com.galrinor.store.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StorePresenter_Factory implements Factory<StorePresenter> {
  private final MembersInjector<StorePresenter> storePresenterMembersInjector;

  public StorePresenter_Factory(MembersInjector<StorePresenter> storePresenterMembersInjector) {
    assert storePresenterMembersInjector != null;
    this.storePresenterMembersInjector = storePresenterMembersInjector;
  }

  @Override
  public StorePresenter get() {
    return MembersInjectors.injectMembers(
        storePresenterMembersInjector, new StorePresenter());
  }

  public static Factory<StorePresenter> create(
      MembersInjector<StorePresenter> storePresenterMembersInjector) {
    return new StorePresenter_Factory(storePresenterMembersInjector);
  }
}
