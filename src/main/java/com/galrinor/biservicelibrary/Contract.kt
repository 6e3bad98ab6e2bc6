/*
 * Declares marker types: View only extends BaseView, and Presenter has no members.
 */
package com.galrinor.biservicelibrary

import com.alvalin.baselibrary.presenter.view.BaseView

interface Contract {
    interface View : BaseView

    interface Presenter
}
