/*
 * Provides MainServiceImpl objects: get() constructs one with no arguments, has the stored members
 * injector set its repository field, and returns that service, so each call gives a new object
 * that is already injected.
 */
package com.alvalin.colormaster.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MainServiceImpl_Factory implements Factory<MainServiceImpl> {
  private final MembersInjector<MainServiceImpl> mainServiceImplMembersInjector;

  public MainServiceImpl_Factory(MembersInjector<MainServiceImpl> mainServiceImplMembersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector is stored as is.
    assert mainServiceImplMembersInjector != null;
    this.mainServiceImplMembersInjector = mainServiceImplMembersInjector;
  }

  @Override
  public MainServiceImpl get() {
    return MembersInjectors.injectMembers(
        mainServiceImplMembersInjector, new MainServiceImpl());
  }

  public static Factory<MainServiceImpl> create(
      MembersInjector<MainServiceImpl> mainServiceImplMembersInjector) {
    return new MainServiceImpl_Factory(mainServiceImplMembersInjector);
  }
}
