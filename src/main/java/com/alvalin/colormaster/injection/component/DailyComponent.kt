/*
 * Dagger component that injects DailyFragment. It takes its bindings from DailyModule and from the
 * ActivityComponent it depends on.
 */
package com.alvalin.colormaster.injection.component

import com.alvalin.baselibrary.injection.PerComponentScope
import com.alvalin.baselibrary.injection.component.ActivityComponent
import com.alvalin.colormaster.injection.module.DailyModule
import com.alvalin.colormaster.ui.fragment.daily.DailyFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(DailyModule::class))
interface DailyComponent {
    fun inject(fragment: DailyFragment)
}
