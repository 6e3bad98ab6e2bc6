/*
 * Dagger members injector that sets the repository field of an existing AccountServiceImpl from
 * the AccountRepository provider, fetching one value per injectMembers call. The provider is fixed
 * at construction and never replaced. A null target throws NullPointerException before the
 * provider is used.
 */
package com.alvalin.baselibrary.service.impl;

import com.alvalin.baselibrary.data.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountServiceImpl_MembersInjector
    implements MembersInjector<AccountServiceImpl> {
  private final Provider<AccountRepository> repositoryProvider;

  public AccountServiceImpl_MembersInjector(Provider<AccountRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AccountServiceImpl> create(
      Provider<AccountRepository> repositoryProvider) {
    return new AccountServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AccountServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
