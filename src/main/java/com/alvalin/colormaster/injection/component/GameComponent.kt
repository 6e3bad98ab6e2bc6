/*
 * Dagger component that injects ColorActivity, using GameModule and the ActivityComponent
 * dependency.
 */
package com.alvalin.colormaster.injection.component

import com.alvalin.baselibrary.injection.PerComponentScope
import com.alvalin.baselibrary.injection.component.ActivityComponent
import com.alvalin.colormaster.injection.module.GameModule
import com.alvalin.colormaster.ui.activity.ColorActivity

import dagger.Component

/**
 * Objects bound with this scope live once per built component instance.
 */
@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(GameModule::class))
interface GameComponent {
    fun inject(activity: ColorActivity)
}
