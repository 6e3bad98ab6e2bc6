/*
 * Produces GalleryPresenter objects on demand: get() creates one with the no-argument constructor,
 * passes it through the stored members injector so its fields get filled, and returns that
 * injected presenter to the caller.
 */
package com.alvalin.colormaster.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GalleryPresenter_Factory implements Factory<GalleryPresenter> {
  private final MembersInjector<GalleryPresenter> galleryPresenterMembersInjector;

  public GalleryPresenter_Factory(MembersInjector<GalleryPresenter> galleryPresenterMembersInjector) {
    // This check runs only when Java assertions are enabled; otherwise a null injector is kept
    // without complaint.
    assert galleryPresenterMembersInjector != null;
    this.galleryPresenterMembersInjector = galleryPresenterMembersInjector;
  }

  @Override
  public GalleryPresenter get() {
    return MembersInjectors.injectMembers(
        galleryPresenterMembersInjector, new GalleryPresenter());
  }

  public static Factory<GalleryPresenter> create(
      MembersInjector<GalleryPresenter> galleryPresenterMembersInjector) {
    return new GalleryPresenter_Factory(galleryPresenterMembersInjector);
  }
}
