package com.zalratec.vmnovel.ui.activity.launch

import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.MLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Response
import java.io.IOException

/**
 * The answer of a host mirror: a body that is a URL becomes the API host; anything else tries the
 * next mirror.
 */
class HostResponseCallback(private val vm: LaunchVM) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        MLog.e("host mirror failed ", call.request().url(), " ", e)
        vm.failed()
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body reads as empty, which HttpUrl.parse rejects, so the next mirror is tried.
        val host = response.body()?.string()?.trim().orEmpty()
        if (response.isSuccessful && HttpUrl.parse(host) != null) {
            // Runs on OkHttp's callback thread. The new host applies from the next getInstance.
            BookApi.setHost(host)
        } else {
            vm.failed()
        }
    }
}
