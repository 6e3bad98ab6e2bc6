/*
 * Builds the object graph that a Dagger component injects into GalleryViewBase. The Builder needs
 * an ActivityComponent, and GalleryModule falls back to a new instance. initialize links the
 * providers in a chain: GalleryRepository into the service implementation, the module's
 * provideService into GalleryService, and that service with lifecycle provider and context into
 * the presenter. The presenter provider then goes to the base fragment injector. Calling inject()
 * is what triggers the chain; building the component creates no repository, service or presenter.
 */
package com.alvalin.colormaster.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.injection.component.ActivityComponent;
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment;
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import com.alvalin.colormaster.data.repository.GalleryRepository;
import com.alvalin.colormaster.injection.module.GalleryModule;
import com.alvalin.colormaster.presenter.GalleryPresenter;
import com.alvalin.colormaster.presenter.GalleryPresenter_Factory;
import com.alvalin.colormaster.presenter.GalleryPresenter_MembersInjector;
import com.alvalin.colormaster.service.GalleryService;
import com.alvalin.colormaster.service.impl.GalleryServiceImpl;
import com.alvalin.colormaster.service.impl.GalleryServiceImpl_Factory;
import com.alvalin.colormaster.service.impl.GalleryServiceImpl_MembersInjector;
import com.alvalin.colormaster.ui.fragment.gallery.GalleryViewBase;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * GalleryRepository and the module binding have no generated factory here: they are called directly.
 * The target uses the generic members injector of its base class.
 */
public final class DaggerGalleryComponent implements GalleryComponent {
  /**
   * Calls lifecycleProvider() on the ActivityComponent on each get(), so it reflects whatever that
   * component returns at injection time.
   */
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private Provider<Context> contextProvider;

  /**
   * Each get() creates a separate GalleryRepository.
   */
  private Provider<GalleryRepository> galleryRepositoryProvider;

  private MembersInjector<GalleryServiceImpl> galleryServiceImplMembersInjector;

  private Provider<GalleryServiceImpl> galleryServiceImplProvider;

  private Provider<GalleryService> provideServiceProvider;

  private MembersInjector<GalleryPresenter> galleryPresenterMembersInjector;

  private Provider<GalleryPresenter> galleryPresenterProvider;

  private MembersInjector<BaseMvpFragment<GalleryPresenter>> galleryViewBaseMembersInjector;

  private DaggerGalleryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order. The create calls take the value a field holds at that
   * moment, so reordering them would pass null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.lifecycleProvider =
        new Factory<LifecycleProvider<?>>() {
          // Holds the component taken from the builder during construction; changing the Builder
          // afterwards does not reach this instance.
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public LifecycleProvider<?> get() {
            return Preconditions.checkNotNull(
                activityComponent.lifecycleProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.contextProvider =
        new Factory<Context>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                activityComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.galleryRepositoryProvider =
        new Factory<GalleryRepository>() {
          @Override
          public GalleryRepository get() {
            return new GalleryRepository();
          }
        };

    this.galleryServiceImplMembersInjector = GalleryServiceImpl_MembersInjector.create(galleryRepositoryProvider);

    this.galleryServiceImplProvider = GalleryServiceImpl_Factory.create(galleryServiceImplMembersInjector);

    this.provideServiceProvider =
        new Factory<GalleryService>() {
          private final GalleryModule galleryModule = builder.galleryModule;

          @Override
          public GalleryService get() {
            // provideService is called again on every get(). A null result stops here with
            // NullPointerException carrying this message.
            return Preconditions.checkNotNull(
                galleryModule.provideService(galleryServiceImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }
        };

    this.galleryPresenterMembersInjector =
        GalleryPresenter_MembersInjector.create(lifecycleProvider, contextProvider, provideServiceProvider);

    this.galleryPresenterProvider = GalleryPresenter_Factory.create(galleryPresenterMembersInjector);

    this.galleryViewBaseMembersInjector = BaseMvpFragment_MembersInjector.<GalleryPresenter>create(galleryPresenterProvider);
  }

  @Override
  public void inject(GalleryViewBase fragment) {
    // This class keeps only providers, so every call repeats the factory work above for the
    // fragment given.
    galleryViewBaseMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private GalleryModule galleryModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * Missing GalleryModule is created on the spot. Missing ActivityComponent throws
     * IllegalStateException immediately instead of failing during injection.
     */
    public GalleryComponent build() {
      if (galleryModule == null) {
        this.galleryModule = new GalleryModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGalleryComponent(this);
    }

    /**
     * A null argument throws NullPointerException. Repeated calls overwrite each other, and
     * build() uses the last one.
     */
    public Builder galleryModule(GalleryModule galleryModule) {
      this.galleryModule = Preconditions.checkNotNull(galleryModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
