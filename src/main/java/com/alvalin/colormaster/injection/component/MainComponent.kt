/*
 * Dagger component shared by MainActivity and HomeFragment, using MainModule and the
 * ActivityComponent dependency.
 */
package com.alvalin.colormaster.injection.component

import com.alvalin.baselibrary.injection.PerComponentScope
import com.alvalin.baselibrary.injection.component.ActivityComponent
import com.alvalin.colormaster.injection.module.MainModule
import com.alvalin.colormaster.ui.activity.MainActivity
import com.alvalin.colormaster.ui.fragment.HomeFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(MainModule::class))
interface MainComponent {
    fun inject(activity: MainActivity)

    /**
     * This overload is chosen by the static parameter type, so a HomeFragment receives only the
     * fields HomeFragment declares.
     */
    fun inject(fragment: HomeFragment)
}
