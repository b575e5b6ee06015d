/*
 * Keeps ready-to-show ads in memory and routes rewarded-video requests to the manager for each ad
 * merchant. API ads for the chapter-center and chapter-end reading positions are fetched through
 * BookApi in batches of five; each result enters its FIFO cache only after Glide has decoded its
 * picture. The has and pop calls read those caches and top them up again. View ads are appended by
 * saveViewAd and drained by popViewAd. apiBack reports exposures, clicks and fetches both to the
 * analytics event hook and to the server, and opens the ad's link on a click.
 */
package com.zalratec.vmnovel.utils.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.EventKeys
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.data.entity.AdApiResp
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.DateUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog

import java.util.Timer

object AdManager {

	/**
	 * Set to true when a video is dispatched and reset two seconds later. While it is true,
	 * showVideo returns without calling its callback at all.
	 */
	var isShowStatus = false
	/**
	 * An entry is appended only once its bitmap is ready, and it is taken from index 0, so ads
	 * come out in the order their images finished loading.
	 */
	private var cacheApiAdList: MutableList<ApiCachedAd> = mutableListOf()
	private var cacheApiEndList: MutableList<ApiCachedAd> = mutableListOf()
	/**
	 * Filled only by saveViewAd and never refilled by any preload.
	 */
	private var cacheViewList: MutableList<ViewCachedAd> = mutableListOf()
	lateinit var  timer : Timer

	/**
	 * Blocks a second batch of center requests while one is still in flight; the matching flag
	 * below does the same for the chapter-end batch.
	 */
	private var isPreloadApiReadAd = false
	private var isPreloadApiReadEndAd = false

	/**
	 * Pairs the ad data with an already decoded image, so a caller can draw it without waiting on
	 * the network.
	 */
	class ApiCachedAd(var ad: AdBean, var bitmap: Bitmap)

	class ViewCachedAd(var adView: Any, var bitmap: Bitmap)

	fun hasViewAd(): Boolean {
		return cacheViewList.size != 0
	}

	/**
	 * An empty cache starts a preload, but images arrive asynchronously, so this call still
	 * returns false and only a later call sees the new ads.
	 */
	fun hasApiFeed(): Boolean {
		if (cacheApiAdList.isEmpty()) {
			preloadApiReadAd()
		}
		return cacheApiAdList.size != 0
	}

	fun hasApiFeedEnd(): Boolean {
		if (cacheApiEndList.isEmpty()) {
			preloadApiReadEndAd()
		}
		return cacheApiEndList.size != 0
	}

	@Synchronized
	fun popApiAd(): ApiCachedAd? {
		if (cacheApiAdList.isNotEmpty()) {
			val ad = cacheApiAdList.removeAt(0)
			preloadApiReadAd()
			return ad
		}
		preloadApiReadAd()
		return null
	}

	@Synchronized
	fun popApiEndAd(): ApiCachedAd? {
		if (cacheApiEndList.isNotEmpty()) {
			val ad = cacheApiEndList.removeAt(0)
			preloadApiReadEndAd()
			return ad
		}
		preloadApiReadEndAd()
		return null
	}

	@Synchronized
	fun popViewAd(): ViewCachedAd? {
		return if (cacheViewList.isNotEmpty()) {
			cacheViewList.removeAt(0)
		} else {
			null
		}
	}

	/**
	 * Stops when the stored count for this position is 0. The key is built as READ_CHAPTER_CENTER
	 * + "-" + MERCHANT_API + "-num". A batch always sends five requests, so a cache holding 3 ads
	 * can grow to 8.
	 */
	fun preloadApiReadAd() {
		if (SPUtils.getInstance("adConfig").getInt(AdPostion.READ_CHAPTER_CENTER + "-" + AppChannel.MERCHANT_API + "-num") == 0) return
		if (FunUtils.isAdMerchantExist(AdPostion.READ_CHAPTER_CENTER, AppChannel.MERCHANT_API) && !isPreloadApiReadAd && cacheApiAdList.size < 5) {
			(0 until 5).forEach { index ->
				isPreloadApiReadAd = true
				FunUtils.getReadFeedApiAd()?.let {
					// Only the fifth request's callback clears the flag.
					AdManager.getApiAd(AdPostion.READ_CHAPTER_CENTER.toInt(), it.sdk_id, it.tag_id) { ad ->
						ad?.let { cacheWithImage(it, cacheApiAdList) }
						// the last request of the batch releases the preload flag
						if (index == 4) isPreloadApiReadAd = false
					}
				}
			}
		}
	}

	fun preloadApiReadEndAd() {
		if (SPUtils.getInstance("adConfig").getInt(AdPostion.READ_CHAPTER_END + "-" + AppChannel.MERCHANT_API + "-num") == 0) return
		if (FunUtils.isAdMerchantExist(AdPostion.READ_CHAPTER_END, AppChannel.MERCHANT_API) && !isPreloadApiReadEndAd && cacheApiEndList.size < 5) {
			isPreloadApiReadEndAd = true
			(0 until 5).forEach { index ->
				FunUtils.getReadFeedApiEndAd()?.let {
					AdManager.getApiAd(AdPostion.READ_CHAPTER_END.toInt(), it.sdk_id, it.tag_id) { ad ->
						ad?.let { cacheWithImage(it, cacheApiEndList) }
						// the last request of the batch releases the preload flag
						if (index == 4) isPreloadApiReadEndAd = false
					}
				}
			}
		}
	}

	/** Stores a fetched API ad in list once its picture has loaded. */
	private fun cacheWithImage(ad: AdBean, list: MutableList<ApiCachedAd>) {
		// The load is asynchronous. If the image never loads, onResourceReady never runs and that
		// ad is silently dropped.
		Glide.with(XsApp.getInstance()).load(ad.image_url).asBitmap().into(object : SimpleTarget<Bitmap>() {
			override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
				list.add(ApiCachedAd(ad, resource))
			}
		})
	}

	/**
	 * Resets the stored TAO_DOU_BTN counter to 0 and then initializes the TD manager.
	 */
	fun init(context: Application) {
		SPUtils.getInstance().put("TAO_DOU_BTN", 0)
		MLog.e("=========>>> init 套豆")
		AdManagerTD.init()
	}

	/**
	 * A merchant other than the four listed does nothing and never calls method.
	 */
	fun preLoadReadAdView(merchant: String, type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
		when (merchant) {
			AppChannel.MERCHANT_GDT -> AdManagerGDT.preLoadVideo(type, adPostion, context, method)
			AppChannel.MERCHANT_CSJ -> AdManagerCSJ.preLoadVideo(type, adPostion, context, method)
			AppChannel.MERCHANT_TTSSP -> {
				// nothing is preloaded for this merchant
			}
			AppChannel.MERCHANT_TD -> AdManagerTD.preLoadVideo(type, adPostion, context, method)
		}
	}

	fun showVideo(merchant: String, type: Int, adPostion: String, context: Activity, method: (Int) -> Int) {
		if (isShowStatus) return
		val adInfo = FunUtils.getAdInfoRespByPosId(adPostion)
		val freeReadTime = SPUtils.getInstance().getInt("free_time_read", 0)
		// Example: with read_time 30 and free_time_read 45 the video can show; with free_time_read
		// 20, or with read_time 0, the callback gets VIDEO_RESULT_SKIP instead.
		val canShow = adInfo != null
				&& DateUtils.isCanShow(SPUtils.getInstance().getString("FIRST_LOGIN_TIME"), adInfo.register_time)
				&& adInfo.read_time > 0
				&& freeReadTime >= adInfo.read_time
		when {
			!TextUtils.isEmpty(merchant) && canShow -> {
				isShowStatus = true
				// Handler() binds to the calling thread's Looper, so this must run on a thread
				// that has one, such as the main thread.
				Handler().postDelayed({ isShowStatus = false }, 2000)
				when (merchant) {
					AppChannel.MERCHANT_GDT -> {
						AdManagerGDT.showVideo(type, adPostion, context, method)
					}
					AppChannel.MERCHANT_CSJ -> {
						AdManagerCSJ.showVideo(type, adPostion, context, method)
					}
					AppChannel.MERCHANT_TTSSP -> {
						AdManagerTTSSP.showVideo(type, adPostion, context, method)
					}
					AppChannel.MERCHANT_TD -> {
						// This merchant is given the app's home context instead of the passed
						// activity.
						AdManagerTD.showVideo(type, adPostion, XsApp.getHomeContext(), method)
					}
				}
			}
			else -> method(AppChannel.VIDEO_RESULT_SKIP)
		}
	}

	/**
	 * Looks up the ad bean by position, filtered by merchant when one is given. If no bean is
	 * found, nothing is reported.
	 */
	fun apiAdBack(adPosition: String, is_click: Int = 0, count: Int = 1, merchant: String = "") {
		if (!TextUtils.isEmpty(merchant)) {
			FunUtils.getAdBean(adPosition, merchant)?.let { ad ->
				apiBack(ad, is_click, count)
			}
		} else {
			FunUtils.getAdBean(adPosition)?.let { ad ->
				apiBack(ad, is_click, count)
			}
		}
	}

	fun apiBack(adBean: AdBean, is_click: Int = 0, count: Int = 1) {
		// tag_id must have at least three "-" separated parts, or rs[2] throws. Example: "4-7-9"
		// gives rs[2] = "9", which maps to EVENT_AD_READ_END, and rs[0] = "4", which picks that
		// network's label.
		val rs = adBean.tag_id.split("-")
		val adMark = when (rs[2]) {
			"1" -> EventKeys.EVENT_AD_POS_1
			"2" -> EventKeys.EVENT_AD_POS_2
			"3" -> EventKeys.EVENT_AD_READ
			"4" -> EventKeys.EVENT_AD_POS_4
			"12" -> EventKeys.EVENT_AD_POS_12
			"9" -> EventKeys.EVENT_AD_READ_END
			"10", "13", "14" -> EventKeys.EVENT_AD_POS_10
			"15" -> EventKeys.EVENT_AD_POS_15
			else -> EventKeys.EVENT_AD_POS_OTHER
		}
		val adName = when (rs[0]) {
			"1" -> "内部广告"
			"2" -> "优量汇"
			"3" -> "洛米"
			"4" -> "穿山甲"
			"5" -> "酒乐"
			"6" -> "外部广告"
			"7" -> "点锐"
			"8" -> "多米"
			"9" -> "聚合"
			"10" -> "飞马"
			"11" -> "思盟"
			"13" -> "淘豆"
			"14" -> "TT广告"
			else -> "未知"
		}

		// Action codes 0, 1 and 2 each get their own label, and any other code gets the fallback
		// label. The label becomes part of the analytics message built below.
		val adTagTypes = when (is_click) {
			0 -> "曝光"
			1 -> "点击"
			2 -> "获取"
			else -> "未知"
		}

		XsApp.getInstance().onEvent(adMark, adName + "==>" + adTagTypes + "==>数量" + count + "==>" + adBean.tag_id)
		// The link opens only for a click with a non-empty jump_url. FLAG_ACTIVITY_NEW_TASK is
		// required because the activity starts from the Application context rather than from an
		// Activity.
		if (is_click == 1 && !TextUtils.isEmpty(adBean.jump_url)) {
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse(adBean.jump_url))
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			XsApp.getInstance().startActivity(intent)
		}

		// The server report is sent for every action type, and its result only goes through the
		// base subscriber's handling.
		BookApi.getInstanceAd().adApiBack(is_click, adBean.tag_id, adBean.x_args, count)
				.subscribe(object : SimpleEasySubscriber<BaseBean>() {
					override fun getClassType(): Class<BaseBean> {
						return BaseBean::class.java
					}

					override fun onFinish(suc: Boolean, result: BaseBean?, t: Throwable?) {
						super.onFinish(suc, result, t)
					}
				})

	}

	fun getApiAd(pos_id: Int, sdk_id: Int, tag_id: String, callback: (AdBean?) -> Unit) {
		BookApi.getInstanceAd().getApiAd(pos_id, sdk_id, tag_id).subscribe(object : SimpleEasySubscriber<AdApiResp>() {
			override fun getClassType(): Class<AdApiResp> {
				return AdApiResp::class.java
			}

			// The callback runs on every finish, with null when the request failed or had no
			// result. The error log comes after the callback.
			override fun onFinish(suc: Boolean, resp: AdApiResp?, t: Throwable?) {
				super.onFinish(suc, resp, t)
				callback(resp?.result)
				if (!FunUtils.isSuccess(resp?.code)) {
					MLog.e("==========>>> api广告异常-> message = ${resp?.message}")
				}
			}
		})
	}

	/**
	 * Appends with no size limit. The view is stored as Any, so popViewAd callers must cast it
	 * back.
	 */
	fun saveViewAd(view: View, bitmap: Bitmap) {
			cacheViewList.add(ViewCachedAd(view, bitmap))
	}
}
