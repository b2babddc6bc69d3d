/*
 * Gives each presenter a mutable view of type T to report results to.
 */
package com.nordenia.erp_phone.page.base

/**
 * basePresenter
 */
interface BasePresenter<T> {
    var view : T
}
