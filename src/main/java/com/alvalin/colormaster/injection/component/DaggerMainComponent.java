/*
 * Wires the main screen's objects by hand with providers. The parent ActivityComponent supplies
 * the lifecycle provider and context. A fresh MainRepository is injected into a MainServiceImpl,
 * and MainModule turns that into the MainService. A new MainPresenter then receives the lifecycle,
 * context and service through its members injector. The two inject methods hand MainActivity and
 * HomeFragment to base-class injectors that take a presenter from mainPresenterProvider. The
 * providers here cache nothing: the repository and presenter providers build a new object on each
 * get.
 */
package com.alvalin.colormaster.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.injection.component.ActivityComponent;
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity;
import com.alvalin.baselibrary.ui.activity.BaseMvpActivity_MembersInjector;
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment;
import com.alvalin.baselibrary.ui.fragment.BaseMvpFragment_MembersInjector;
import com.alvalin.colormaster.data.repository.MainRepository;
import com.alvalin.colormaster.injection.module.MainModule;
import com.alvalin.colormaster.presenter.MainPresenter;
import com.alvalin.colormaster.presenter.MainPresenter_MembersInjector;
import com.alvalin.colormaster.service.MainService;
import com.alvalin.colormaster.service.impl.MainServiceImpl;
import com.alvalin.colormaster.service.impl.MainServiceImpl_Factory;
import com.alvalin.colormaster.service.impl.MainServiceImpl_MembersInjector;
import com.alvalin.colormaster.ui.activity.MainActivity;
import com.alvalin.colormaster.ui.fragment.HomeFragment;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * MainRepository, MainPresenter and the module binding have no generated factory here: they
 * are called directly. The targets use the generic members injectors of their base classes.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private Provider<Context> contextProvider;

  private Provider<MainRepository> mainRepositoryProvider;

  private MembersInjector<MainServiceImpl> mainServiceImplMembersInjector;

  private Provider<MainServiceImpl> mainServiceImplProvider;

  private Provider<MainService> provideServiceProvider;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<BaseMvpActivity<MainPresenter>> mainActivityMembersInjector;

  private MembersInjector<BaseMvpFragment<MainPresenter>> homeFragmentMembersInjector;

  private DaggerMainComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each get asks the parent component captured from the Builder. A null answer throws
    // NullPointerException with the message below instead of passing null on to the presenter.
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

    // There is no scope here: every get returns a new MainRepository, so each MainServiceImpl
    // built through this chain gets its own repository.
    this.mainRepositoryProvider =
        new Factory<MainRepository>() {
          @Override
          public MainRepository get() {
            return new MainRepository();
          }
        };

    // Order matters from here on. Each create call receives the current field values, so every
    // provider it takes must already be assigned. Moving this line above the repository provider
    // would pass null.
    this.mainServiceImplMembersInjector = MainServiceImpl_MembersInjector.create(mainRepositoryProvider);

    this.mainServiceImplProvider = MainServiceImpl_Factory.create(mainServiceImplMembersInjector);

    // mainServiceImplProvider is read from the outer field at get time. A null result from
    // provideService throws instead of being returned.
    this.provideServiceProvider =
        new Factory<MainService>() {
          private final MainModule mainModule = builder.mainModule;

          @Override
          public MainService get() {
            return Preconditions.checkNotNull(
                mainModule.provideService(mainServiceImplProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
          }
        };

    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(lifecycleProvider, contextProvider, provideServiceProvider);

    // Builds a new presenter on each get and fills its injected fields before returning it, so
    // callers never receive an uninjected presenter.
    this.mainPresenterProvider =
        new Factory<MainPresenter>() {
          @Override
          public MainPresenter get() {
            return MembersInjectors.injectMembers(mainPresenterMembersInjector, new MainPresenter());
          }
        };

    this.mainActivityMembersInjector = BaseMvpActivity_MembersInjector.<MainPresenter>create(mainPresenterProvider);

    this.homeFragmentMembersInjector = BaseMvpFragment_MembersInjector.<MainPresenter>create(mainPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainModule mainModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    /**
     * Only activityComponent is required. A missing mainModule is replaced by a default MainModule
     * before the component is built.
     */
    public MainComponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException, at the setter rather than at build.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
