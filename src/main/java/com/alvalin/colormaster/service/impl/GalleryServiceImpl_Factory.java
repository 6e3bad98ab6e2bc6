/*
 * Hands out GalleryServiceImpl objects: get() runs the no-argument constructor, passes the object
 * to the stored members injector so its repository field gets set, and returns it, so callers
 * never see a service without its repository.
 */
package com.alvalin.colormaster.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GalleryServiceImpl_Factory implements Factory<GalleryServiceImpl> {
  private final MembersInjector<GalleryServiceImpl> galleryServiceImplMembersInjector;

  public GalleryServiceImpl_Factory(MembersInjector<GalleryServiceImpl> galleryServiceImplMembersInjector) {
    // The Java assert applies only when assertions are enabled; otherwise a null injector is
    // accepted and kept.
    assert galleryServiceImplMembersInjector != null;
    this.galleryServiceImplMembersInjector = galleryServiceImplMembersInjector;
  }

  @Override
  public GalleryServiceImpl get() {
    return MembersInjectors.injectMembers(
        galleryServiceImplMembersInjector, new GalleryServiceImpl());
  }

  public static Factory<GalleryServiceImpl> create(
      MembersInjector<GalleryServiceImpl> galleryServiceImplMembersInjector) {
    return new GalleryServiceImpl_Factory(galleryServiceImplMembersInjector);
  }
}
