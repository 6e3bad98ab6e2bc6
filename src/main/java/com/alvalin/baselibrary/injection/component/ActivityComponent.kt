package com.alvalin.baselibrary.injection.component

import android.app.Activity
import android.content.Context
import com.alvalin.baselibrary.injection.ActivityScope
import com.alvalin.baselibrary.injection.module.ActivityModule
import com.alvalin.baselibrary.injection.module.LifecycleProviderModule
import com.trello.rxlifecycle3.LifecycleProvider
import dagger.Component

/**
 * Base ActivityComponent that exposes the activity, its context and
 * its lifecycle provider to dependent components.
 */
@ActivityScope
@Component(dependencies = [AppComponent::class], modules = [ActivityModule::class, LifecycleProviderModule::class])
interface ActivityComponent {
    // Expose to children components
    fun context(): Context

    /**
     * Dependent components see only the bindings exposed here, so removing one hides it from
     * PaymentComponent.
     */
    fun activity(): Activity

    /**
     * This star-projected type must match what LifecycleProviderModule provides.
     */
    fun lifecycleProvider(): LifecycleProvider<*>
}
