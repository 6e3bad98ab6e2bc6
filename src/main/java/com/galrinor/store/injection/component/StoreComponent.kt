/*
 * Defines a Dagger component that resolves store dependencies from StoreModule together with the
 * bindings ActivityComponent exposes.
 */
package com.galrinor.store.injection.component

import com.galrinor.store.injection.module.StoreModule
import com.galrinor.store.ui.fragment.StoreFragment
import com.alvalin.baselibrary.injection.PerComponentScope
import com.alvalin.baselibrary.injection.component.ActivityComponent

import dagger.Component

/**
 * Bindings with this scope annotation are cached once per StoreComponent instance.
 */
@PerComponentScope
@Component(
    dependencies = [ActivityComponent::class], modules = [StoreModule::class]
)
interface StoreComponent {

    /**
     * Fills the injectable fields of the given StoreFragment; call this before using those fields.
     */
    fun inject(fragment: StoreFragment)

}
