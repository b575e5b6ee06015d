/*
 * Wraps an ad SDK for one merchant channel: it starts the SDK, shows splash ads inside a layout,
 * caches and plays full-screen and rewarded videos, and keeps a pool of feed native ads. Video
 * requests come in through showVideo or preLoadVideo. Both raise a per-position counter, look up a
 * code id and pass it to loadFullAd or loadAdReward. Each of those keeps one loader in object-wide
 * state, along with a flag saying its video is cached and another saying whether to show it.
 * Callers hear results through the shared m_method callback: 0 on close, or the SDK's error code
 * on failure.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SPUtils
import com.moqi.sdk.MQSDK
import com.moqi.sdk.callback.FeedNativeAdCallBack
import com.moqi.sdk.callback.FullVideoADCallBack
import com.moqi.sdk.callback.RewardVideoADCallBack
import com.moqi.sdk.callback.SplashAdCallBack
import com.moqi.sdk.manager.MQFullVideoLoader
import com.moqi.sdk.manager.MQNativeAd
import com.moqi.sdk.manager.MQRewardProperty
import com.moqi.sdk.manager.MQRewardVideoLoader
import com.moqi.sdk.manager.feed.MQFeedNativeLoader
import com.moqi.sdk.manager.splash.MQSplashAdView
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

object AdManagerTD {

    private var adLoaded:Boolean = false

    private var mAdPostion: String? = null

    /**
     * Shared result callback for the full-screen and rewarded flows. Each loadFullAd or
     * loadAdReward call replaces it, so only the latest requester receives close or failure codes.
     */
    lateinit var m_method: (code: Int) -> Int

    private var tdFullVideoLoader: MQFullVideoLoader? = null

    /**
     * 激励视频
     */
    private var tdRewardVideoLoader: MQRewardVideoLoader? = null


     /**
      * True once the current full-screen loader has reported its video cached, so a later show
      * request can play it without reloading. It is cleared whenever the loader is replaced,
      * closed or fails.
      */
     private var isLoadFullTD: Boolean? = false



    /**
     * Same role as isLoadFullTD for the rewarded loader, but it is cleared only when the loader is
     * replaced or closed.
     */
    private var isLoadRewardTD: Boolean? = false



    /**
     * Whether the pending full-screen load should play as soon as it caches and report failures;
     * preloads pass false.
     */
    private var mIsShow: Boolean? = false


    /**
     * Rewarded counterpart of mIsShow.
     */
    private var mIsShowReward: Boolean? = false


    /**
     * First-in, first-out pool of cached native ads. preloadFeed fills it only for the
     * last-read-chapter-end position, and getReadFeedAdView takes ads from the front.
     */
    private var mTdNativeAds :MutableList<MQNativeAd> = mutableListOf()


    //弹视频
    private fun loadAdReward(codeId:String,context: Activity, method: (Int) -> Int, isShow: Boolean = true) {
        adLoaded = false
        m_method = method
        mIsShowReward = isShow
        // The reward name, a count of 5, the user id and the extra string are the same for every
        // rewarded request.
        val property: MQRewardProperty = MQRewardProperty().setRewardName("元宝").setRewardCount(5).setUserID("11").setMediaExtra("额外信息")
        // Three cases. With no loader yet, one is built. With a cached video and a show request,
        // it plays at once and returns without new callbacks. Any other case destroys and rebuilds
        // the loader, so a preload (isShow false) always discards a cached video and starts over.
        if (tdRewardVideoLoader == null) {
            isLoadRewardTD = false
            tdRewardVideoLoader = MQRewardVideoLoader(context,codeId,property)
        } else {
            if (mIsShowReward==true&&isLoadRewardTD == true) {
                tdRewardVideoLoader?.showAD(context)
                return
            }else{
                isLoadRewardTD = false
                tdRewardVideoLoader?.onDestroy()
                tdRewardVideoLoader = MQRewardVideoLoader(context,codeId,property)
            }
        }
        tdRewardVideoLoader?.setRewardVideoADCallBack(object : RewardVideoADCallBack {
            // Reports 0, then drops the used loader and at once starts a silent preload with the
            // same code id and activity, so the next request can find a cached video.
            override fun onAdClose() {
                m_method.invoke(0)
                tdRewardVideoLoader?.onDestroy()
                tdRewardVideoLoader = null
                isLoadRewardTD=false
                loadAdReward(codeId,context,method,false)
            }


            override fun onADLoad() {

            }

            override fun onAdShow() {
            }

            // Failures are forwarded only during a show request; during silent preloads the
            // callback is not invoked.
            override fun onAdFail(code: Int, p1: String?) {
                if (mIsShowReward==true) {
                    MLog.e("onAdFail TaoDou"+p1)
                    m_method.invoke(code)
                }
            }

            override fun onVideoCached(p1:String?) {

                // The flag guard turns a repeated cache notification into a no-op, so one load
                // shows its video at most once.
                if (isLoadRewardTD==false) {
                    isLoadRewardTD = true
                    if (mIsShowReward == true) {
                        tdRewardVideoLoader?.showAD(context)
                    }
                }

            }

            override fun onReward() {

            }

            override fun onVideoComplete() {

            }

            override fun onAdClick() {

            }
        })
        tdRewardVideoLoader?.loadAD()
    }



    /**
     * Tops up the pool first, then hands out the oldest cached ad, but only for the chapter-end
     * position. Other positions, or an empty pool, return null. The top-up is asynchronous, so any
     * ad it fetches serves a later call.
     */
    fun getReadFeedAdView(context: Context, adPosition: String): View?{
        preloadFeed(context,adPosition)
        if (adPosition == AdPostion.ADS_LAST_READ_CHAPTER_END&&mTdNativeAds.size>0){

            return mTdNativeAds.removeAt(0).adView

        }
        return null
    }

    /**
     * Reads this merchant's SDK key and app id from the ad configuration and starts the SDK with
     * the application instance.
     */
    fun init(){
        val key = FunUtils.getAdMerchantCodeId("key", AppChannel.MERCHANT_TD)
        val app_id = FunUtils.getAdMerchantCodeId("app_id", AppChannel.MERCHANT_TD)
        MLog.e("key == ",key)
        MLog.e("appid == ",app_id)
// key为"1"时不初始化SDK
        if(!TextUtils.equals(key,"1")) {
            MQSDK.getInstance().initSdk(XsApp.getInstance(), app_id, key)

        }

    }




    /**
     * Uses the same three-way branching as loadAdReward: build a new loader, play a cached video
     * at once, or destroy and rebuild.
     */
    fun loadFullAd(codeId:String,context: Activity,method:(Int)-> Int,isShow:Boolean=true) {
        m_method = method
        mIsShow = isShow
        if (tdFullVideoLoader == null) {
            isLoadFullTD = false
            tdFullVideoLoader =
                MQFullVideoLoader(context,codeId)
        } else {

            if (mIsShow==true&&isLoadFullTD == true) {
                tdFullVideoLoader?.showAD(context)
                return
            }else{
                isLoadFullTD = false
                tdFullVideoLoader?.onDestroy()
                tdFullVideoLoader = MQFullVideoLoader(context,codeId)
            }
        }

        tdFullVideoLoader?.setFullVideoADCallBack(object : FullVideoADCallBack {
            override fun onADLoad() {

            }

            override fun onVideoComplete() {
            }

            override fun onAdClick() {

            }

            override fun onAdShow() {
            }

            // Reports 0, then replaces the used loader with a silent preload for the next request.
            override fun onAdClose() {
                m_method.invoke(0)

                tdFullVideoLoader?.onDestroy()
                tdFullVideoLoader = null
                isLoadFullTD=false
                loadFullAd(codeId,context,method,false)
            }

            // Unlike the rewarded flow, a failure here always clears the cached flag, so the next
            // request rebuilds the loader.
            override fun onAdFail(err: Int, msg: String?) {
                MLog.e("code == ", err.toString())
                MLog.e("err == ", (msg + "::" + mIsShow.toString()))
                isLoadFullTD=false
                if (mIsShow == true) {
                    m_method.invoke(err)
                }

            }

            override fun onVideoCached(p0: String?) {

                if (isLoadFullTD==false) {
                    isLoadFullTD = true
                    if (mIsShow == true) {
                        tdFullVideoLoader?.showAD(context)
                    }
                }

                MLog.e("onVideoCached",p0)
            }
        })
        tdFullVideoLoader?.loadAD()
    }


    /**
     * Casts context to Activity. The splash view is added to layout before loading starts. method
     * receives 0 on close or the error code on failure; a skip invokes nothing here.
     */
    fun loadSplashAd(mCodeId:String,context: Context,layout: RelativeLayout,method:(Int)-> Int){
        // 初始化开屏广告类
        var splashAdView:MQSplashAdView = MQSplashAdView(context as Activity, mCodeId, layout)
        splashAdView.setSplashAdCallBack(object : SplashAdCallBack {
            override fun onAdClick() {

            }

            override fun onAdShow() {

            }

            override fun onAdFail(p0: Int, p1: String?) {
                method.invoke(p0)

            }

            override fun onAdClose(){
                method.invoke(0)
            }

            override fun onAdSkipped() {

            }

            override fun onAdCached() {
            }
            override fun onAdComplete() {
            }
        })

        // 将广告view添加到ViewGroup容器中
        layout.addView(splashAdView)

        // 调用方法加载广告
        splashAdView.loadAd()


    }





        /**
         * Raises the counter stored under position + "=" + merchant; if it holds 3, then 4 is
         * written, and a missing key gives 1. The code id is looked up from position + "_" + type.
         * Type 1 preloads a rewarded video and any other type a full-screen one; neither plays
         * when cached.
         */
        fun preLoadVideo(type:Int,adPostion:String,context: Activity,method: (Int) -> Int){

        mAdPostion = adPostion
        var chapter:Int  = SPUtils.getInstance().getInt(adPostion + "=" + AppChannel.MERCHANT_TD, 0)+1

        SPUtils.getInstance().put(adPostion + "=" + AppChannel.MERCHANT_TD, chapter)


        var codeId = FunUtils.getAdMerchantCodeId(adPostion+"_"+type, AppChannel.MERCHANT_TD)

        if (type != 1) {
            MLog.e("开始缓存视频TD","全屏视频")
            loadFullAd(codeId,context,method,false)

        } else {
            MLog.e("开始缓存视频TD","激励视频")
            loadAdReward(codeId,context,method,false)
        }

    }

    fun preloadFeed(context: Context, adPosition:String){

        // For the chapter-end position, topping up stops once the pool holds more than five ads,
        // that is six or more.
        if (adPosition == AdPostion.ADS_LAST_READ_CHAPTER_END&&mTdNativeAds.size>5){
            return
        }
        //广告数量已配为0的
        if (SPUtils.getInstance("adConfig").getInt(adPosition + "-" + AppChannel.MERCHANT_TD + "-num") == 0){
            return
        }
        // Reports the request through AdManager.apiAdBack with the fixed arguments 2 and 5 before
        // loading.
        AdManager.apiAdBack( adPosition, 2, 5,AppChannel.MERCHANT_TD)
            // Each call builds its own feed loader; nothing keeps a reference to it after loadAd.
            var codeId = FunUtils.getAdMerchantCodeId(adPosition, AppChannel.MERCHANT_TD)
            //初始化信息流广告
            var mLoader = MQFeedNativeLoader(context as Activity, codeId)
            //设置广告回调通知
            mLoader.setNativeAdCallBack( object : FeedNativeAdCallBack{
                override fun onAdClose() {
                }

                override fun onAdFail(err: Int, msg: String?) {
                    MLog.e("==========>>>adPosition=" + err + "   " + msg + "===" + codeId)


                }

                override fun onAdShow() {
                }

                // Only chapter-end ads are added to the pool; ads cached for other positions are
                // not kept.
                override fun onAdCached(p0: MQNativeAd?) {
                    if(adPosition == AdPostion.ADS_LAST_READ_CHAPTER_END){
                    mTdNativeAds.add(p0!!)}

                }

                override fun onAdClick() {
                }

                override fun onVideoPlayComplete() {
                }

                override fun onVideoStartPlay() {
                }

            })
            //调用方法加载广告
            mLoader.loadAd()


    }

    /**
     *   type(0为激励视频，其他为全屏视频)
     */
    fun show(mCodeId:String,type:Int,context: Activity,method:(Int)-> Int) {

        // Each call builds a fresh loader with no caching; a failure reports its code.
        if (type == 0) {
            // Type 0 selects a rewarded video with the same fixed reward properties as
            // loadAdReward, and any other type a full-screen video. This is the reverse of
            // showVideo and preLoadVideo, where 1 means rewarded.
            var property: MQRewardProperty = MQRewardProperty().setRewardName("元宝").setRewardCount(5).setUserID("11").setMediaExtra("额外信息")
            val tdRewardVideoLoader = MQRewardVideoLoader(context,mCodeId,property)
            tdRewardVideoLoader.setRewardVideoADCallBack(object : RewardVideoADCallBack {
                override fun onAdClose() {
                    method.invoke(0)
                }


                override fun onADLoad() {

                }

                override fun onAdShow() {
                }

                override fun onAdFail(code: Int, p1: String?) {
                   method.invoke(code)
                }

                override fun onVideoCached(p1:String?) {
                    // The loader is local to this call, so its video plays on the first cache
                    // report and no shared flags or m_method are touched.
                    tdRewardVideoLoader.showAD(context)

                }

                override fun onReward() {
                }
                override fun onVideoComplete() {

                }

                override fun onAdClick() {

                }
            })
            tdRewardVideoLoader.loadAD()
        } else {
            val tdFullVideoLoader:MQFullVideoLoader = MQFullVideoLoader(context,mCodeId)
            tdFullVideoLoader.setFullVideoADCallBack( object : FullVideoADCallBack {
                override fun onAdShow() {

                }

                override fun onAdClose() {
                    method.invoke(0)

                }

                override fun onAdFail(code: Int, p1: String?) {
                    method.invoke(code)

                }

                override fun onADLoad() {
                }

                override fun onVideoCached(p1:String?) {
                    // As in the rewarded branch, the full-screen video plays as soon as it caches,
                    // and results go only to this call's method.
                    tdFullVideoLoader.showAD(context)
                }

                override fun onVideoComplete() {


                }

                override fun onAdClick() {

                }
            })
            tdFullVideoLoader.loadAD()
        }
    }




    /**
     * Raises the counter and looks up the code id the same way preLoadVideo does, but leaves
     * isShow true. A video cached by an earlier preload therefore plays at once; otherwise it
     * plays when loading finishes. Type 1 is rewarded and any other type is full-screen.
     */
    fun showVideo(type: Int,adPostion: String,context:Activity,method:(Int)-> Int) {


        var chapter: Int =
            SPUtils.getInstance().getInt(adPostion + "=" + AppChannel.MERCHANT_TD, 0) + 1
        SPUtils.getInstance().put(adPostion + "=" + AppChannel.MERCHANT_TD, chapter)
        //根据键的获取ID
        var codeId:String = FunUtils.getAdMerchantCodeId(adPostion+"_"+type, AppChannel.MERCHANT_TD)
        mAdPostion = adPostion

        MLog.e("showVideo", "type==" + type + ",adPostion=" + adPostion + ",codeId=" + codeId)

        if (type != 1) {
            loadFullAd(codeId, context, method)
        } else {
            loadAdReward(codeId, context, method)
        }
    }


}
