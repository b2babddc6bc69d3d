/*
 * Turns a view's clicks into an Observable. Subscribing on the main thread installs a Listener as
 * the view's click listener. Each click emits Notification.INSTANCE while the Listener is not
 * disposed, and disposing removes the listener again.
 */
package com.nordenia.erp_phone.utils

import android.os.Looper
import android.view.View

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

class RxClick(private val view: View) : Observable<Any>() {

    override fun subscribeActual(observer: Observer<in Any>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // Replaces any click listener already on the view, so only the latest subscriber receives
        // clicks.
        view.setOnClickListener(listener)
    }

    private fun checkMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // onSubscribe must come before onError, so an empty disposable is handed over before
            // the error.
            observer.onSubscribe(Disposables.empty())
            observer.onError(
                IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread()
                        .name
                )
            )
            return false
        }
        return true
    }

    class Listener(private val view: View, private val observer: Observer<in Any>) :
        MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Notification.INSTANCE)
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }

    }

    enum class Notification {
        INSTANCE
    }
}
