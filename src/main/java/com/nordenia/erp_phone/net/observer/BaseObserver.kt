package com.nordenia.erp_phone.net.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer handed to NetManager.asyncCall: each item goes to onSuccess, a failure to onFail.
 */
abstract class BaseObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T & Any) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onFail(e)
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(result: T)

    abstract fun onFail(throwable: Throwable)
}
