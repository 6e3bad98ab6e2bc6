/*
 * Builds the object graph that injects a StoreFragment. The Builder collects a required
 * ActivityComponent and an optional StoreModule, and initialize chains providers from them.
 * Lifecycle and context come from the ActivityComponent, and a StoreService comes from StoreModule
 * given the StoreServiceImpl provider. Those three feed the StorePresenter members injector, the
 * presenter factory takes that injector, and the fragment injector takes the presenter provider.
 * inject runs only the last link, which pulls the rest of the chain when it asks for a presenter.
 */
package com.galrinor.store.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.injection.component.ActivityComponent;
import com.galrinor.store.injection.module.StoreModule;
import com.galrinor.store.injection.module.StoreModule_ProvideServiceFactory;
import com.galrinor.store.presenter.StorePresenter;
import com.galrinor.store.presenter.StorePresenter_Factory;
import com.galrinor.store.presenter.StorePresenter_MembersInjector;
import com.galrinor.store.service.StoreService;
import com.galrinor.store.service.impl.StoreServiceImpl;
import com.galrinor.store.service.impl.StoreServiceImpl_Factory;
import com.galrinor.store.ui.fragment.StoreFragment;
import com.galrinor.store.ui.fragment.StoreFragment_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerStoreComponent implements StoreComponent {
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private Provider<Context> contextProvider;

  private Provider<StoreServiceImpl> storeServiceImplProvider;

  private Provider<StoreService> provideServiceProvider;

  private MembersInjector<StorePresenter> storePresenterMembersInjector;

  private Provider<StorePresenter> storePresenterProvider;

  private MembersInjector<StoreFragment> storeFragmentMembersInjector;

  /**
   * The assert runs only when JVM assertions are enabled; build is the one caller and passes
   * itself.
   */
  private DaggerStoreComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Captures builder.activityComponent once, at initialize time, but calls lifecycleProvider()
    // on every get. A null result throws a NullPointerException with the given message instead of
    // being injected.
    this.lifecycleProvider =
        new Factory<LifecycleProvider<?>>() {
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

    // Order matters here: each provider is handed to the next create call as an argument, so
    // assigning these fields in another order would pass nulls down the chain.
    this.storeServiceImplProvider = StoreServiceImpl_Factory.create();

    this.provideServiceProvider =
        StoreModule_ProvideServiceFactory.create(builder.storeModule, storeServiceImplProvider);

    this.storePresenterMembersInjector =
        StorePresenter_MembersInjector.create(lifecycleProvider, contextProvider, provideServiceProvider);

    this.storePresenterProvider = StorePresenter_Factory.create(storePresenterMembersInjector);

    this.storeFragmentMembersInjector = StoreFragment_MembersInjector.create(storePresenterProvider);
  }

  @Override
  public void inject(StoreFragment fragment) {
    storeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private StoreModule storeModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * storeModule falls back to a new default instance, while a missing activityComponent throws
     * IllegalStateException naming the class. Each build returns a new component over this
     * builder's current module and component.
     */
    public StoreComponent build() {
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStoreComponent(this);
    }

    public Builder storeModule(StoreModule storeModule) {
      // A null argument fails here through checkNotNull, not later inside the graph.
      this.storeModule = Preconditions.checkNotNull(storeModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
