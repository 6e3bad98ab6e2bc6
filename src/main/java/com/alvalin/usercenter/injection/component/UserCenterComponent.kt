/*
 * Dagger component in PerComponentScope that takes its dependencies from ActivityComponent and its
 * bindings from UserCenterModule; inject fills the @Inject fields of a UserCenterFragment.
 */
package com.alvalin.usercenter.injection.component

import com.alvalin.baselibrary.injection.PerComponentScope
import com.alvalin.baselibrary.injection.component.ActivityComponent
import com.alvalin.usercenter.injection.module.UserCenterModule
import com.alvalin.usercenter.ui.fragment.UserCenterFragment

import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class], modules = [UserCenterModule::class])
interface UserCenterComponent {
    fun inject(fragment: UserCenterFragment)
}
