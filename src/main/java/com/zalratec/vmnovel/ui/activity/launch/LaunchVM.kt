/*
 * Decides what the splash screen shows and runs the startup side effects. initData stores a
 * callback, fills a rotating list of mirror URLs and registers push. It then either goes straight
 * to fetchSplashAD when resuming from background or, when online, to getAdInfo, which uses cached
 * config or fetches ad info. Results reach the view only through the three SingleLiveEvent fields
 * and the two ObservableInt visibilities. failed and onFailed rotate httpIndex through httpsList
 * and send one OkHttp request per attempt.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.app.Application
import android.databinding.ObservableInt
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.network.BaseRepository
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.activity.push.HuaweiPushRevicer
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.AdManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class LaunchVM(application: Application) : BaseViewModel<BaseRepository>(application) {

    /**
     * skipFlag lets this body run only once, however many clicks arrive. It opens MainActivity
     * with the badge flag, reports a click through apiBack(1) and, for the TIME merchant, calls
     * mMethod, so initData must have run first or the !! throws.
     */
    var skipCommand: BindingCommand<Any> = BindingCommand(BindingConsumer { if (!skipFlag) {
        skipFlag = true
        XsApp.getInstance().applicationContext.backToMainAct<MainActivity> {
            it.putExtra("isFromSlap", true)
            it.putExtra("badge", isBadge)
        }
        apiBack(1)
        when (merchant) {
            AppChannel.TIME -> mMethod!!()
        }} })

    var skipFlag = false
    var isBadge = false
    var data_open_ads : AdInfoResp.ads_user_data? = null
    var merchant : String = ""
    var eventView : View? = null

    var tvSkipVisibility = ObservableInt()
    var vmSkipVisibility = ObservableInt()

    var mMethod: (() -> Int)? = null

    var httpsList = ArrayList<String>()
    var httpIndex = 0
    var adBean: AdBean? = null

    internal var loadAdEvent = SingleLiveEvent<Boolean>()
    internal var noAdEvent = SingleLiveEvent<Boolean>()
    internal var preloadAdEvent = SingleLiveEvent<String>()

    /**
     * httpIndex wraps around: with three URLs, index 2 returns to 0 and indexes 0 and 1 step
     * forward. The sleep blocks the calling thread for one second before the next attempt.
     */
    fun failed() {
        if (httpIndex >= httpsList.size-1) {
            httpIndex = 0
        } else {
            httpIndex++
        }
        SystemClock.sleep(1000)
        onFailed()
    }

    override fun onCreate() {
        super.onCreate()
        XsApp.getInstance().onPageStart("启动页")
    }

    /**
     * With no splash AdBean, the skip text is hidden and loadAdEvent fires at once. Otherwise the
     * merchant name goes to preloadAdEvent so the view can load that network's ad, and the skip
     * text is shown only for the TIME merchant.
     */
    fun fetchSplashAD() {
        //处理是否展示广告
        var adConfig = PrefsManager.getAdConfig()
        if (null != adConfig) {
            XsApp.getInstance().adConfig = adConfig.result
        }

        adBean = FunUtils.getAdBean(AdPostion.SPLASH)
        if (null == adBean) {
            tvSkipVisibility.set(View.GONE)
            loadAdEvent.value = true
        } else {
            MLog.e(":adBean == ", adBean!!.sdk_id)
            merchant = FunUtils.getAdMerchant(adBean!!.sdk_id)
            data_open_ads = FunUtils.getAdInfoRespByPosId(AdPostion.SPLASH)
            when (merchant) {
                AppChannel.TIME -> tvSkipVisibility.set(View.VISIBLE)
                else -> tvSkipVisibility.set(View.GONE)
            }
            vmSkipVisibility.set(View.GONE)
            preloadAdEvent.value = merchant
        }
    }

    /**
     * When isAdTimeInterval is false, cached config is reused and only the SDK config is
     * requested, or loadAdEvent fires if nothing is cached. When it is true, ad info is fetched
     * again and handed to a subscriber that keeps this VM and hasAd.
     */
    private fun getAdInfo(hasAd: Boolean) {
        if (!PrefsManager.isAdTimeInterval()) {
            var adConfig = PrefsManager.getAdConfig()
            if (null != adConfig) {
                XsApp.getInstance().adConfig = adConfig.result
                apiSdkConfig()
            } else {
                loadAdEvent.value = true
            }
        } else {
            BookApi.getInstance().getAdInfo().subscribe(AdInfoSubscriber(this, hasAd))
        }
    }

    /**
     * method is kept in mMethod for the skip command and is also wrapped as the push registration
     * callback.
     */
    fun initData(pushExtras: String?, method: () -> Int) {
        tvSkipVisibility.set(View.GONE)
        vmSkipVisibility.set(View.GONE)
        mMethod = method
        eventView = View(XsApp.getInstance())
        httpsList.add("https://mirror-a.example/1.txt")
        httpsList.add("https://mirror-b.example/xx.txt")
        httpsList.add("https://mirror-a.example/xx.txt")
        SPUtils.getInstance().put("cacheTask", false)

        //初始化推送
        if (com.blankj.utilcode.util.DeviceUtils.getManufacturer() == "HUAWEI") {
            if (TextUtils.isEmpty(PrefsManager.getHuaWeiToken())) {
                HuaweiPushRevicer.register(false, MethodCallback(method), MethodCallback(HuaweiTokenCallback(this@LaunchVM)))
            }
        }else{
            HuaweiPushRevicer.register(false, MethodCallback(method), MethodCallback(PushRegisterCallback(this@LaunchVM)))
        }

        /**
         * 设置Toast居中显示
         */
        ToastUtils.setGravity(Gravity.CENTER, 0, 0)
        // Returning from background skips the network fetch and reuses the cached config. Offline,
        // the view is told to proceed and the user is asked to check the connection.
        if (pushExtras != null && pushExtras == "backToForeground") {
            //表示是从后台切换到前台
            fetchSplashAD()
        } else {
            if (NetworkUtils.isConnected()) {
                getAdInfo(true)
            } else {
                loadAdEvent.value = true
                ToastUtils.showShort("请检查网络连接")
            }
        }

    }

    /**
     * Sends the request asynchronously to the mirror at httpIndex, and HostResponseCallback
     * receives this VM to handle the reply. The return value is always 0.
     */
    fun onFailed() : Int {
        MLog.e("httpIndex== ",httpIndex.toString() + "," + httpsList.size)

        val url = httpsList.get(httpIndex)

        // 1、创建okhttpclient对象
        val okHttpClient = OkHttpClient()

        // 2创建request对象
        val request = Request.Builder().url(url).build()

        // 3发送请求
        val call: Call = okHttpClient.newCall(request)
        call.enqueue(HostResponseCallback(this@LaunchVM))

        return 0
    }

    private fun apiSdkConfig() {
        BookApi.getInstance().apiSdkConfig().subscribe(SdkConfigSubscriber(this))
    }

    /**
     * click defaults to 0, while the skip command passes 1. Nothing is reported when no ad was
     * chosen.
     */
    fun apiBack(click : Int = 0) {
        if (null != adBean) {
            AdManager.apiBack(adBean!!, click)
        }
    }

}
