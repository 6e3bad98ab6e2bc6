/*
 * Adapts a provider of UserCenterServiceImpl into a Dagger factory for the UserCenterService type
 * by passing each implementation through the module's provideService method. The module and
 * provider are fixed at construction, and each get call asks the provider again.
 */
package com.alvalin.usercenter.injection.module;

import com.alvalin.usercenter.service.UserCenterService;
import com.alvalin.usercenter.service.impl.UserCenterServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserCenterModule_ProvideServiceFactory implements Factory<UserCenterService> {
  private final UserCenterModule module;

  private final Provider<UserCenterServiceImpl> serviceProvider;

  public UserCenterModule_ProvideServiceFactory(
      UserCenterModule module, Provider<UserCenterServiceImpl> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserCenterService get() {
    // checkNotNull throws NullPointerException with this message if provideService returns null,
    // so callers never receive a null service.
    return Preconditions.checkNotNull(
        module.provideService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserCenterService> create(
      UserCenterModule module, Provider<UserCenterServiceImpl> serviceProvider) {
    return new UserCenterModule_ProvideServiceFactory(module, serviceProvider);
  }
}
