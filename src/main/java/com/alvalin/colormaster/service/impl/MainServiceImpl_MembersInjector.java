/*
 * Fills the repository field of a MainServiceImpl that already exists from a provider kept since
 * construction; injectMembers requests a value on every call and rejects a null target with
 * NullPointerException before the provider is used.
 */
package com.alvalin.colormaster.service.impl;

import com.alvalin.colormaster.data.repository.MainRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainServiceImpl_MembersInjector implements MembersInjector<MainServiceImpl> {
  private final Provider<MainRepository> repositoryProvider;

  public MainServiceImpl_MembersInjector(Provider<MainRepository> repositoryProvider) {
    // Active only with Java assertions enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainServiceImpl> create(
      Provider<MainRepository> repositoryProvider) {
    return new MainServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field assignment requires the field to be visible from this same package.
    instance.repository = repositoryProvider.get();
  }
}
