package com.zalratec.vmnovel.data.rxjava

import com.zalratec.vmnovel.utils.MLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands the outcome of a request to onFinish: whether it arrived, the result, and the error.
 */
abstract class SimpleEasySubscriber<T : Any> : Observer<T> {

    abstract fun getClassType(): Class<T>

    /**
     * Overrides call super to keep failures logged. t is null on success, and result is null on
     * failure.
     */
    open fun onFinish(suc: Boolean, result: T?, t: Throwable?) {
        if (!suc) MLog.e(getClassType().simpleName, " failed: ", t)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) = onFinish(true, t, null)

    override fun onError(e: Throwable) = onFinish(false, null, e)

    override fun onComplete() {}
}
