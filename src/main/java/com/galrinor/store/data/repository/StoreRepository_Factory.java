/*
 * Supplies StoreRepository instances for dependency injection: one shared stateless factory, whose
 * get constructs a new repository on every call.
 */
package com.galrinor.store.data.repository;

import dagger.internal.Factory;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private static final StoreRepository_Factory INSTANCE = new StoreRepository_Factory();

  @Override
  public StoreRepository get() {
    return new StoreRepository();
  }

  public static Factory<StoreRepository> create() {
    return INSTANCE;
  }
}
