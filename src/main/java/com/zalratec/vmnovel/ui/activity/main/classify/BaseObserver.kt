package com.zalratec.vmnovel.ui.activity.main.classify

import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.utils.MLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Hands an answer with its message to onSuccess; a failed request is logged. */
abstract class BaseObserver<T : BaseBean> : Observer<T> {
    abstract fun onSuccess(bean: T?, msg: String?)

    /**
     * Every answer reaches onSuccess, whatever its code; checking code is up to the subclass.
     */
    override fun onNext(t: T) = onSuccess(t, t.message)

    override fun onError(e: Throwable) {
        MLog.e("request failed: ", e)
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}
}
