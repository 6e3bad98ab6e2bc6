/*
 * Supplies AccountRepository instances for dependency injection: one shared stateless factory,
 * whose get builds a new repository on every call.
 */
package com.alvalin.baselibrary.data.repository;

import dagger.internal.Factory;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private static final AccountRepository_Factory INSTANCE = new AccountRepository_Factory();

  @Override
  public AccountRepository get() {
    return new AccountRepository();
  }

  public static Factory<AccountRepository> create() {
    return INSTANCE;
  }
}
