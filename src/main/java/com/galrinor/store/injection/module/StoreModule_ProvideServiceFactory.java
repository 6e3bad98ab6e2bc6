/*
 * Builds a StoreService for injection. Each get first asks the provider for a StoreServiceImpl,
 * hands it to the module's provideService method and then rejects a null result.
 */
package com.galrinor.store.injection.module;

import com.galrinor.store.service.StoreService;
import com.galrinor.store.service.impl.StoreServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvideServiceFactory implements Factory<StoreService> {
  private final StoreModule module;

  private final Provider<StoreServiceImpl> serviceProvider;

  public StoreModule_ProvideServiceFactory(
      StoreModule module, Provider<StoreServiceImpl> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public StoreService get() {
    // Whether the impl is new or shared depends on the impl provider, because this factory adds no
    // caching.
    return Preconditions.checkNotNull(
        module.provideService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreService> create(
      StoreModule module, Provider<StoreServiceImpl> serviceProvider) {
    return new StoreModule_ProvideServiceFactory(module, serviceProvider);
  }
}
