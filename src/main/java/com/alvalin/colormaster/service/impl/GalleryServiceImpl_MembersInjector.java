/*
 * Gives a GalleryServiceImpl that already exists its repository, taken from the provider stored at
 * construction; injectMembers calls get() on that provider each time and throws
 * NullPointerException for a null target before touching the provider.
 */
package com.alvalin.colormaster.service.impl;

import com.alvalin.colormaster.data.repository.GalleryRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryServiceImpl_MembersInjector implements MembersInjector<GalleryServiceImpl> {
  private final Provider<GalleryRepository> repositoryProvider;

  public GalleryServiceImpl_MembersInjector(Provider<GalleryRepository> repositoryProvider) {
    // Effective only with Java assertions enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GalleryServiceImpl> create(
      Provider<GalleryRepository> repositoryProvider) {
    return new GalleryServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GalleryServiceImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment requires the field to be visible from this same package.
    instance.repository = repositoryProvider.get();
  }
}
