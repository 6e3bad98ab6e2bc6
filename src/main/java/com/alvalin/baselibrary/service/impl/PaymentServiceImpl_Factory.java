/*
 * Dagger factory for PaymentServiceImpl. On each get it creates a new PaymentServiceImpl with the
 * no-argument constructor, lets the stored members injector fill its fields, and returns it; no
 * instance is kept between calls.
 */
package com.alvalin.baselibrary.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PaymentServiceImpl_Factory implements Factory<PaymentServiceImpl> {
  private final MembersInjector<PaymentServiceImpl> paymentServiceImplMembersInjector;

  public PaymentServiceImpl_Factory(MembersInjector<PaymentServiceImpl> paymentServiceImplMembersInjector) {
    assert paymentServiceImplMembersInjector != null;
    this.paymentServiceImplMembersInjector = paymentServiceImplMembersInjector;
  }

  @Override
  public PaymentServiceImpl get() {
    return MembersInjectors.injectMembers(
        paymentServiceImplMembersInjector, new PaymentServiceImpl());
  }

  public static Factory<PaymentServiceImpl> create(
      MembersInjector<PaymentServiceImpl> paymentServiceImplMembersInjector) {
    return new PaymentServiceImpl_Factory(paymentServiceImplMembersInjector);
  }
}
