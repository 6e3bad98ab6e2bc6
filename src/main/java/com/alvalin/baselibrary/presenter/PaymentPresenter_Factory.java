/*
 * Dagger factory for PaymentPresenter: each get builds a new instance through the no-argument
 * constructor, passes it through the stored members injector so its fields are filled, and returns
 * that same object. create is a static shortcut for the constructor.
 */
package com.alvalin.baselibrary.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
  private final MembersInjector<PaymentPresenter> paymentPresenterMembersInjector;

  public PaymentPresenter_Factory(MembersInjector<PaymentPresenter> paymentPresenterMembersInjector) {
    assert paymentPresenterMembersInjector != null;
    this.paymentPresenterMembersInjector = paymentPresenterMembersInjector;
  }

  @Override
  public PaymentPresenter get() {
    return MembersInjectors.injectMembers(
        paymentPresenterMembersInjector, new PaymentPresenter());
  }

  public static Factory<PaymentPresenter> create(
      MembersInjector<PaymentPresenter> paymentPresenterMembersInjector) {
    return new PaymentPresenter_Factory(paymentPresenterMembersInjector);
  }
}
