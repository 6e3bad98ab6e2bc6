/*
 * Screen callbacks for showing or hiding loading and for reporting coded request errors.
 */
package com.alvalin.baselibrary.presenter.view

interface BaseView {

     fun showLoading()

     fun hideLoading()

     fun onError(text: String, code: Int)
}
