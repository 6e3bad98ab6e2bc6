/*
 * Supplies the LifecycleProvider passed in at construction to the activity-scoped graph.
 */
package com.alvalin.baselibrary.injection.module

import com.alvalin.baselibrary.injection.ActivityScope
import com.trello.rxlifecycle3.LifecycleProvider
import dagger.Module
import dagger.Provides

/**
 * A module to allow us to inject LifecycleProvider
 */
@Module
class LifecycleProviderModule(private val lifecycleProvider: LifecycleProvider<*>) {

    /**
     * Scoped to match ActivityComponent, so one instance is cached for each component.
     */
    @ActivityScope
    @Provides
    fun provideLifecycleProvider(): LifecycleProvider<*> = lifecycleProvider

}
