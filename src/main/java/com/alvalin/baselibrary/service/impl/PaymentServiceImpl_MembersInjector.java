/*
 * Dagger members injector that assigns the repository field of an existing PaymentServiceImpl,
 * taking one value from the PaymentRepository provider on each injectMembers call. The provider is
 * stored once at construction. A null target throws NullPointerException and the provider is not
 * asked.
 */
package com.alvalin.baselibrary.service.impl;

import com.alvalin.baselibrary.data.repository.PaymentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentServiceImpl_MembersInjector
    implements MembersInjector<PaymentServiceImpl> {
  private final Provider<PaymentRepository> repositoryProvider;

  public PaymentServiceImpl_MembersInjector(Provider<PaymentRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PaymentServiceImpl> create(
      Provider<PaymentRepository> repositoryProvider) {
    return new PaymentServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PaymentServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
