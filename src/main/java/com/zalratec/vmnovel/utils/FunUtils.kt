/*
 * Looks up ad settings by position: it takes the first adConfig entry whose pos_id matches, then
 * an ad from it, picked by merchant when one is given. The merchant is the ad's sdk_id written as
 * a string.
 */
package com.zalratec.vmnovel.utils

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.AdBean
import com.zalratec.vmnovel.data.entity.AdPostion
import com.zalratec.vmnovel.data.entity.AdInfoResp

/**
 * Reads the ad configuration that the launch page stored (XsApp's adConfig and the "sdkConfig"
 * code ids) and the app's own settings.
 */
object FunUtils {

    /**
     * Only code 200 counts as success; null and every other code give false.
     */
    fun isSuccess(code: Int?): Boolean = code == 200

    fun getAppID(): String = XsApp.getInstance().packageName

    fun getAdMerchant(sdk_id: Int): String = sdk_id.toString()

    /**
     * Returns null when adConfig is unset or no entry matches; with duplicate pos_ids the first
     * one wins.
     */
    fun getAdInfoRespByPosId(pos: String): AdInfoResp.ads_user_data? =
            XsApp.getInstance().adConfig?.firstOrNull { it.pos_id == pos }

    fun getAdBean(pos: String): AdBean? = getAdInfoRespByPosId(pos)?.ads?.firstOrNull()

    /**
     * For example, merchant "3" matches the first ad whose sdk_id is 3.
     */
    fun getAdBean(pos: String, merchant: String): AdBean? =
            getAdInfoRespByPosId(pos)?.ads?.firstOrNull { getAdMerchant(it.sdk_id) == merchant }

    fun isAdMerchantExist(pos: String, merchant: String): Boolean = getAdBean(pos, merchant) != null

    fun getReadFeedApiAd(): AdBean? = getAdBean(AdPostion.READ_CHAPTER_CENTER, AppChannel.MERCHANT_API)

    fun getReadFeedApiEndAd(): AdBean? = getAdBean(AdPostion.READ_CHAPTER_END, AppChannel.MERCHANT_API)

    /**
     * The key is "<merchant>-<key>" in the sdkConfig store, so merchant M with key "P_2" reads
     * "M-P_2".
     */
    fun getAdMerchantCodeId(key: String, merchant: String): String =
            SPUtils.getInstance("sdkConfig").getString("$merchant-$key")
}
