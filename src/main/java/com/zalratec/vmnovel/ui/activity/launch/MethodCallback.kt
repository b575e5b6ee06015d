package com.zalratec.vmnovel.ui.activity.launch

/**
 * What a push registration hands its outcome to: either a launch step, run without the token, or
 * a callback that takes the token.
 */
class MethodCallback private constructor(private val onResult: (String) -> Unit) {

    /**
     * The token is dropped, and the step's Int result is ignored.
     */
    constructor(method: () -> Int) : this({ _: String -> method(); Unit })

    constructor(callback: HuaweiTokenCallback) : this(callback::onToken)

    fun call(result: String) = onResult(result)
}
