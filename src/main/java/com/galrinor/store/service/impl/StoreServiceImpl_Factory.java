/*
 * Supplies StoreServiceImpl instances for dependency injection: one shared stateless factory,
 * whose get constructs a new impl on every call.
 */
package com.galrinor.store.service.impl;

import dagger.internal.Factory;

public final class StoreServiceImpl_Factory implements Factory<StoreServiceImpl> {
  private static final StoreServiceImpl_Factory INSTANCE = new StoreServiceImpl_Factory();

  @Override
  public StoreServiceImpl get() {
    return new StoreServiceImpl();
  }

  public static Factory<StoreServiceImpl> create() {
    return INSTANCE;
  }
}
