/*
 * Builds the object graph that a Dagger component injects into DailyFragment. The Builder takes a
 * required ActivityComponent and an optional DailyModule. initialize chains the providers: the
 * repository feeds the service implementation, and the module's provideService turns that into
 * DailyService. That service, the lifecycle provider and the context go into the presenter, and
 * the presenter provider goes into the fragment's injector. Objects are produced when inject()
 * runs, not at build time.
 */
package com.alvalin.colormaster.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.injection.component.ActivityComponent;
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment;
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import com.alvalin.colormaster.data.repository.DailyRepository;
import com.alvalin.colormaster.injection.module.DailyModule;
import com.alvalin.colormaster.presenter.DailyPresenter;
import com.alvalin.colormaster.presenter.DailyPresenter_Factory;
import com.alvalin.colormaster.presenter.DailyPresenter_MembersInjector;
import com.alvalin.colormaster.service.DailyService;
import com.alvalin.colormaster.service.impl.DailyServiceImpl;
import com.alvalin.colormaster.service.impl.DailyServiceImpl_Factory;
import com.alvalin.colormaster.service.impl.DailyServiceImpl_MembersInjector;
import com.alvalin.colormaster.ui.fragment.daily.DailyFragment;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * DailyRepository and the module binding have no generated factory here: they are called directly.
 * The target uses the generic members injector of its base class.
 */
public final class DaggerDailyComponent implements DailyComponent {
  /**
   * Asks the ActivityComponent for lifecycleProvider() on every get() instead of keeping the first
   * result.
   */
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private Provider<Context> contextProvider;

  /**
   * Makes a new DailyRepository on every get(); nothing is cached.
   */
  private Provider<DailyRepository> dailyRepositoryProvider;

  private MembersInjector<DailyServiceImpl> dailyServiceImplMembersInjector;

  private Provider<DailyServiceImpl> dailyServiceImplProvider;

  private Provider<DailyService> provideServiceProvider;

  private MembersInjector<DailyPresenter> dailyPresenterMembersInjector;

  private Provider<DailyPresenter> dailyPresenterProvider;

  private MembersInjector<BaseMvpFragment<DailyPresenter>> dailyFragmentMembersInjector;

  private DaggerDailyComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call receives the current value of earlier fields, so moving a
   * line above the field it reads would pass it null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.lifecycleProvider =
        new Factory<LifecycleProvider<?>>() {
          // Copies the builder's component when the component is built, so later calls on the same
          // Builder do not affect this instance.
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

    this.dailyRepositoryProvider =
        new Factory<DailyRepository>() {
          @Override
          public DailyRepository get() {
            return new DailyRepository();
          }
        };

    this.dailyServiceImplMembersInjector = DailyServiceImpl_MembersInjector.create(dailyRepositoryProvider);

    this.dailyServiceImplProvider = DailyServiceImpl_Factory.create(dailyServiceImplMembersInjector);

    this.provideServiceProvider =
        new Factory<DailyService>() {
          private final DailyModule dailyModule = builder.dailyModule;

          @Override
          public DailyService get() {
            // The module method runs on each get(). A null return throws NullPointerException with
            // this message here rather than reaching the presenter.
            return Preconditions.checkNotNull(
                dailyModule.provideService(dailyServiceImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }
        };

    this.dailyPresenterMembersInjector =
        DailyPresenter_MembersInjector.create(lifecycleProvider, contextProvider, provideServiceProvider);

    this.dailyPresenterProvider = DailyPresenter_Factory.create(dailyPresenterMembersInjector);

    this.dailyFragmentMembersInjector = BaseMvpFragment_MembersInjector.<DailyPresenter>create(dailyPresenterProvider);
  }

  @Override
  public void inject(DailyFragment fragment) {
    // Nothing in this class holds built objects, so the factories above run again for each
    // fragment injected.
    dailyFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private DailyModule dailyModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * Supplies a default DailyModule when none was set. An unset ActivityComponent fails here with
     * IllegalStateException rather than later in get().
     */
    public DailyComponent build() {
      if (dailyModule == null) {
        this.dailyModule = new DailyModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDailyComponent(this);
    }

    /**
     * Rejects null with NullPointerException. If this is called more than once, the last value
     * before build() is used.
     */
    public Builder dailyModule(DailyModule dailyModule) {
      this.dailyModule = Preconditions.checkNotNull(dailyModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
