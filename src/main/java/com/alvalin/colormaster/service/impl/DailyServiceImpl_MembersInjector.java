/*
 * Sets the repository field of a DailyServiceImpl that already exists from a provider kept since
 * construction; each injectMembers call asks the provider anew, and a null target throws before
 * the provider is used.
 */
package com.alvalin.colormaster.service.impl;

import com.alvalin.colormaster.data.repository.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyServiceImpl_MembersInjector implements MembersInjector<DailyServiceImpl> {
  private final Provider<DailyRepository> repositoryProvider;

  public DailyServiceImpl_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    // This guard runs only with Java assertions enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DailyServiceImpl> create(
      Provider<DailyRepository> repositoryProvider) {
    return new DailyServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DailyServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must stay visible to this class in the same package.
    instance.repository = repositoryProvider.get();
  }
}
