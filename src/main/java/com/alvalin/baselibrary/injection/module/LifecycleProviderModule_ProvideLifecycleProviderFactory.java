/*
 * Turns the module's provideLifecycleProvider method into a Factory, so the injection graph can
 * ask for a LifecycleProvider. The factory keeps the module and calls it again on every get.
 */
package com.alvalin.baselibrary.injection.module;

import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleProviderModule_ProvideLifecycleProviderFactory
    implements Factory<LifecycleProvider<?>> {
  private final LifecycleProviderModule module;

  public LifecycleProviderModule_ProvideLifecycleProviderFactory(
      LifecycleProviderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LifecycleProvider<?> get() {
    // A null from the module fails here with a NullPointerException and never reaches the injected
    // field.
    return Preconditions.checkNotNull(
        module.provideLifecycleProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LifecycleProvider<?>> create(LifecycleProviderModule module) {
    return new LifecycleProviderModule_ProvideLifecycleProviderFactory(module);
  }
}
