/*
 * Sets the repository field of a UserCenterServiceImpl from a Provider held since construction.
 * Each injectMembers call asks the provider again, so injecting the same object twice may replace
 * its repository, depending on that provider.
 */
package com.alvalin.usercenter.service.impl;

import com.alvalin.usercenter.data.repository.UserCenterRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserCenterServiceImpl_MembersInjector
    implements MembersInjector<UserCenterServiceImpl> {
  private final Provider<UserCenterRepository> repositoryProvider;

  public UserCenterServiceImpl_MembersInjector(
      Provider<UserCenterRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UserCenterServiceImpl> create(
      Provider<UserCenterRepository> repositoryProvider) {
    return new UserCenterServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UserCenterServiceImpl instance) {
    // Null targets are rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }
}
