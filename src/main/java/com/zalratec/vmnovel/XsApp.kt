package com.zalratec.vmnovel

import android.app.Activity
import android.app.Application
import android.util.Log
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.utils.manager.AdManager

class XsApp : Application() {

    /** The ad configuration of this start, which the launch page loads and FunUtils reads. */
    var adConfig: List<AdInfoResp.ads_user_data>? = null

    /** The main screen while it exists; MainActivity sets and clears it. */
    var mainActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance works for anything the later steps call.
        instance = this
        Utils.init(this)
        // Written only on the first start; later starts keep it. The value is epoch milliseconds,
        // as text.
        if (SPUtils.getInstance().getString("FIRST_LOGIN_TIME").isEmpty()) {
            SPUtils.getInstance().put("FIRST_LOGIN_TIME", System.currentTimeMillis().toString())
        }
        // Runs last, once the instance and Utils are ready.
        AdManager.init(this)
    }

    /** Writes a statistics event to the log. */
    fun onEvent(key: String, value: String) {
        Log.i("event", "$key: $value")
    }

    fun onPageStart(page: String) {
        onEvent("page", page)
    }

    companion object {
        /**
         * Reading it before onCreate has run throws.
         */
        private lateinit var instance: XsApp

        @JvmStatic
        fun getInstance(): XsApp = instance

        /** The main screen, for what must show over it. */
        fun getHomeContext(): Activity = instance.mainActivity!!
    }
}
