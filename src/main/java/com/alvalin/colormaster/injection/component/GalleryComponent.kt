/*
 * Dagger component that injects GalleryViewBase, using GalleryModule and the bindings exposed by
 * ActivityComponent.
 */
package com.alvalin.colormaster.injection.component

import com.alvalin.baselibrary.injection.PerComponentScope
import com.alvalin.baselibrary.injection.component.ActivityComponent
import com.alvalin.colormaster.injection.module.GalleryModule
import com.alvalin.colormaster.ui.fragment.gallery.GalleryViewBase

import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(GalleryModule::class))
interface GalleryComponent {
    /**
     * Dagger injects only the members declared on GalleryViewBase and its supertypes. It does not
     * inject fields added by subclasses.
     */
    fun inject(fragment: GalleryViewBase)
}
