/*
 * Dagger component for the application with one provider: it asks AppModule for the context and,
 * through DoubleCheck, keeps that first result for the component's lifetime. Build it with
 * builder().appModule(...).build(); a missing module makes build() throw.
 */
package com.alvalin.baselibrary.injection.component;

import android.content.Context;

import com.alvalin.baselibrary.injection.module.AppModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AppModule has no generated factory here: its provideContext() is called directly.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Lazy: provideContext() runs on the first context() call, and a null result throws instead of
    // being cached.
    this.provideContextProvider =
        DoubleCheck.provider(
            new Factory<Context>() {
              private final AppModule appModule = builder.appModule;

              @Override
              public Context get() {
                return Preconditions.checkNotNull(
                    appModule.provideContext(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * AppModule needs the application in its constructor, so no default can be made here.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
