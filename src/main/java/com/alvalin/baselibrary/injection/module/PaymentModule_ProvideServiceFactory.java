/*
 * Builds a PaymentService for injection. Each get takes a PaymentServiceImpl from the supplied
 * provider, passes it to the module's provideService method and then rejects a null result.
 */
package com.alvalin.baselibrary.injection.module;

import com.alvalin.baselibrary.service.PaymentService;
import com.alvalin.baselibrary.service.impl.PaymentServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentModule_ProvideServiceFactory implements Factory<PaymentService> {
  private final PaymentModule module;

  private final Provider<PaymentServiceImpl> serviceProvider;

  public PaymentModule_ProvideServiceFactory(
      PaymentModule module, Provider<PaymentServiceImpl> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PaymentService get() {
    // The impl provider decides whether the impl is new or shared, because this factory does no
    // caching of its own.
    return Preconditions.checkNotNull(
        module.provideService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentService> create(
      PaymentModule module, Provider<PaymentServiceImpl> serviceProvider) {
    return new PaymentModule_ProvideServiceFactory(module, serviceProvider);
  }
}
