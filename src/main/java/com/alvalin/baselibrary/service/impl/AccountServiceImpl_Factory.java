/*
 * Dagger factory for AccountServiceImpl. Every get call constructs a fresh instance, runs the
 * stored members injector on it and returns that same object, so this class caches nothing between
 * calls.
 */
package com.alvalin.baselibrary.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountServiceImpl_Factory implements Factory<AccountServiceImpl> {
  private final MembersInjector<AccountServiceImpl> accountServiceImplMembersInjector;

  public AccountServiceImpl_Factory(MembersInjector<AccountServiceImpl> accountServiceImplMembersInjector) {
    // With assertions enabled, a null injector is rejected here at construction rather than at the
    // first get.
    assert accountServiceImplMembersInjector != null;
    this.accountServiceImplMembersInjector = accountServiceImplMembersInjector;
  }

  @Override
  public AccountServiceImpl get() {
    return MembersInjectors.injectMembers(
        accountServiceImplMembersInjector, new AccountServiceImpl());
  }

  public static Factory<AccountServiceImpl> create(
      MembersInjector<AccountServiceImpl> accountServiceImplMembersInjector) {
    return new AccountServiceImpl_Factory(accountServiceImplMembersInjector);
  }
}
