/*
 * Supplies PaymentRepository instances for dependency injection through one shared stateless
 * factory; each get call constructs a separate repository.
 */
package com.alvalin.baselibrary.data.repository;

import dagger.internal.Factory;

public final class PaymentRepository_Factory implements Factory<PaymentRepository> {
  private static final PaymentRepository_Factory INSTANCE = new PaymentRepository_Factory();

  @Override
  public PaymentRepository get() {
    return new PaymentRepository();
  }

  public static Factory<PaymentRepository> create() {
    return INSTANCE;
  }
}
