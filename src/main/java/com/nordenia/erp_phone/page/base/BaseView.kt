package com.nordenia.erp_phone.page.base

import androidx.lifecycle.LifecycleOwner

/**
 * BaseView
 */
interface BaseView<T> {
    /**
     * Presenters pass this owner with every data source request.
     */
    val lifecycleOwner: LifecycleOwner
    var presenter : T
}

/**
 * Views and pages expose the owner as the property lifecycleOwner; callers also write it as getLifecycleOwner().
 */
fun BaseView<*>.getLifecycleOwner(): LifecycleOwner = lifecycleOwner

fun LifecycleOwner.getLifecycleOwner(): LifecycleOwner = this
