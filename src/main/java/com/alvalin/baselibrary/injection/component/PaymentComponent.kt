/*
 * Injects PaymentActivity using PaymentModule bindings plus whatever ActivityComponent exposes.
 */
package com.alvalin.baselibrary.injection.component

import com.alvalin.baselibrary.injection.PerComponentScope
import com.alvalin.baselibrary.injection.module.PaymentModule
import com.alvalin.baselibrary.ui.activity.PaymentActivity
import dagger.Component

/**
 * Needs its own scope because Dagger forbids reusing the ActivityScope of its dependency.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class],
        modules = [PaymentModule::class])
interface PaymentComponent {
    fun inject(activity: PaymentActivity)
}
