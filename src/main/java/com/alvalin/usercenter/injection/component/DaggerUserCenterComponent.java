/*
 * Builds the injection graph for UserCenterFragment. The fragment gets a UserCenterPresenter, and
 * the presenter gets a lifecycle provider, a context and a UserCenterService. That service comes
 * from UserCenterModule, wrapping a UserCenterServiceImpl that is given a UserCenterRepository.
 * The lifecycle provider and the context are taken from the parent ActivityComponent each time
 * they are requested. The Builder must receive an ActivityComponent; build constructs the
 * component, which wires every provider once in initialize, and inject applies the chain to a
 * fragment.
 */
package com.alvalin.usercenter.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.injection.component.ActivityComponent;
import com.alvalin.usercenter.data.repository.UserCenterRepository;
import com.alvalin.usercenter.data.repository.UserCenterRepository_Factory;
import com.alvalin.usercenter.injection.module.UserCenterModule;
import com.alvalin.usercenter.injection.module.UserCenterModule_ProvideServiceFactory;
import com.alvalin.usercenter.presenter.UserCenterPresenter;
import com.alvalin.usercenter.presenter.UserCenterPresenter_Factory;
import com.alvalin.usercenter.presenter.UserCenterPresenter_MembersInjector;
import com.alvalin.usercenter.service.UserCenterService;
import com.alvalin.usercenter.service.impl.UserCenterServiceImpl;
import com.alvalin.usercenter.service.impl.UserCenterServiceImpl_Factory;
import com.alvalin.usercenter.service.impl.UserCenterServiceImpl_MembersInjector;
import com.alvalin.usercenter.ui.fragment.UserCenterFragment;
import com.alvalin.usercenter.ui.fragment.UserCenterFragment_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserCenterComponent implements UserCenterComponent {
  /**
   * Forwards to the parent ActivityComponent on every get, without keeping the value.
   */
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  private Provider<Context> contextProvider;

  /**
   * Fills a UserCenterServiceImpl's members with a repository once the impl is built.
   */
  private MembersInjector<UserCenterServiceImpl> userCenterServiceImplMembersInjector;

  private Provider<UserCenterServiceImpl> userCenterServiceImplProvider;

  private Provider<UserCenterService> provideServiceProvider;

  private MembersInjector<UserCenterPresenter> userCenterPresenterMembersInjector;

  /**
   * Supplies presenters to the fragment injector, with their members injected.
   */
  private Provider<UserCenterPresenter> userCenterPresenterProvider;

  private MembersInjector<UserCenterFragment> userCenterFragmentMembersInjector;

  private DaggerUserCenterComponent(Builder builder) {
    // This check only runs when assertions are enabled. The constructor is private and is reached
    // only through Builder.build.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Fields are assigned in dependency order, and each create call receives a field's value at
    // that moment. Moving a step above the one it depends on would therefore pass null.
    this.lifecycleProvider =
        new Factory<LifecycleProvider<?>>() {
          private final ActivityComponent activityComponent = builder.activityComponent;

          @Override
          public LifecycleProvider<?> get() {
            // A null from the parent component fails here with a NullPointerException rather than
            // reaching the presenter.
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

    // The repository factory is created inline and not stored, since only the service injector
    // uses it.
    this.userCenterServiceImplMembersInjector = UserCenterServiceImpl_MembersInjector.create(UserCenterRepository_Factory.create());

    this.userCenterServiceImplProvider = UserCenterServiceImpl_Factory.create(userCenterServiceImplMembersInjector);

    // The module instance from the Builder decides which UserCenterService is handed out, given
    // the impl provider.
    this.provideServiceProvider =
        UserCenterModule_ProvideServiceFactory.create(builder.userCenterModule, userCenterServiceImplProvider);

    this.userCenterPresenterMembersInjector =
        UserCenterPresenter_MembersInjector.create(lifecycleProvider, contextProvider, provideServiceProvider);

    this.userCenterPresenterProvider = UserCenterPresenter_Factory.create(userCenterPresenterMembersInjector);

    this.userCenterFragmentMembersInjector = UserCenterFragment_MembersInjector.create(userCenterPresenterProvider);
  }

  @Override
  public void inject(UserCenterFragment fragment) {
    // Sets the fragment's injected members through the chain built in initialize.
    userCenterFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private UserCenterModule userCenterModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public UserCenterComponent build() {
      // A missing module is replaced with a new default instance. A missing ActivityComponent is
      // an error, because the lifecycle provider and the context come only from it.
      if (userCenterModule == null) {
        this.userCenterModule = new UserCenterModule();
      }
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserCenterComponent(this);
    }

    public Builder userCenterModule(UserCenterModule userCenterModule) {
      // Rejects null at once, so the null checks in build only catch setters that were never
      // called.
      this.userCenterModule = Preconditions.checkNotNull(userCenterModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }
}
