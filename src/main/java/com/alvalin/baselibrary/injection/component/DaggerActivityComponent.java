/*
 * Dagger component for activity-level objects. The context is forwarded from the parent
 * AppComponent, while the activity and lifecycle provider come from ActivityModule and
 * LifecycleProviderModule. Callers must give the Builder all three parts before build(), after
 * which initialize() creates one provider per exposed object. The activity and lifecycle provider
 * are wrapped in DoubleCheck, so each is made once per component and then reused; the context is
 * fetched from AppComponent on every call.
 */
package com.alvalin.baselibrary.injection.component;

import android.app.Activity;
import android.content.Context;

import com.alvalin.baselibrary.injection.module.ActivityModule;
import com.alvalin.baselibrary.injection.module.LifecycleProviderModule;
import com.alvalin.baselibrary.injection.module.LifecycleProviderModule_ProvideLifecycleProviderFactory;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ActivityModule has no generated factory here: its provideActivity() is called directly.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private Provider<Context> contextProvider;

  private Provider<Activity> provideActivityProvider;

  private Provider<LifecycleProvider<?>> provideLifecycleProvider;

  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Not cached: each context() call goes back to AppComponent.context(), and a null from it
    // fails here with a NullPointerException instead of being passed on.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.context(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first Activity returned by provideActivity(), so repeated activity()
    // calls on one component return the same instance.
    this.provideActivityProvider =
        DoubleCheck.provider(
            new Factory<Activity>() {
              private final ActivityModule activityModule = builder.activityModule;

              @Override
              public Activity get() {
                return Preconditions.checkNotNull(
                    activityModule.provideActivity(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    // The factory holds the lifecycleProviderModule captured at this point; like the activity, the
    // provider is created on first use and then reused.
    this.provideLifecycleProvider =
        DoubleCheck.provider(
            LifecycleProviderModule_ProvideLifecycleProviderFactory.create(
                builder.lifecycleProviderModule));
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Activity activity() {
    return provideActivityProvider.get();
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    return provideLifecycleProvider.get();
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private LifecycleProviderModule lifecycleProviderModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * None of the three parts has a default, so a missing one fails here with an
     * IllegalStateException that names it.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (lifecycleProviderModule == null) {
        throw new IllegalStateException(
            LifecycleProviderModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleProviderModule(LifecycleProviderModule lifecycleProviderModule) {
      this.lifecycleProviderModule = Preconditions.checkNotNull(lifecycleProviderModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
