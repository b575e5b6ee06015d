package com.zalratec.vmnovel.utils.manager

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.zalratec.vmnovel.data.entity.AdInfoResp
import com.zalratec.vmnovel.data.entity.ClassifyResp
import com.zalratec.vmnovel.utils.FunUtils

/**
 * The app's stored settings and caches.
 */
object PrefsManager {
    /** How long a stored ad configuration serves before the server is asked again. */
    private const val AD_CONFIG_INTERVAL = 30 * 60 * 1000L

    private val gson = Gson()

    fun getAdConfig(): AdInfoResp? = gson.fromJson(SPUtils.getInstance().getString("ad_config"), AdInfoResp::class.java)

    /** Stores the configuration, its time, and each position's count under "<pos>-<merchant>-num". */
    fun setAdConfig(resp: AdInfoResp) {
        SPUtils.getInstance().put("ad_config", gson.toJson(resp))
        // The time is stored with the configuration so that isAdTimeInterval can measure its age.
        SPUtils.getInstance().put("ad_config_time", System.currentTimeMillis())
        resp.result?.forEach { pos ->
            pos.ads.forEach { SPUtils.getInstance("adConfig").put(pos.pos_id + "-" + FunUtils.getAdMerchant(it.sdk_id) + "-num", it.num) }
        }
    }

    /** True when the stored ad configuration is missing or older than the refresh interval. */
    fun isAdTimeInterval(): Boolean =
            System.currentTimeMillis() - SPUtils.getInstance().getLong("ad_config_time") > AD_CONFIG_INTERVAL

    fun getHuaWeiToken(): String = SPUtils.getInstance().getString("huawei_token")

    fun setHuaWeiToken(token: String) = SPUtils.getInstance().put("huawei_token", token)

    /**
     * An unset or empty mode reads as "grid".
     */
    fun getShelfMode(): String = SPUtils.getInstance().getString("shelf_mode").ifEmpty { "grid" }

    fun setShelfMode(mode: String) = SPUtils.getInstance().put("shelf_mode", mode)

    /** The sex whose categories are shown: 0 male, 1 female. */
    fun getCateSex(): Int = SPUtils.getInstance().getInt("cate_sex", 0)

    /**
     * There is one entry per sex and key; for example, sex 1 with key 2 is stored under
     * "classify_1_2".
     */
    fun getNewClassifyCache(sex: Int, key: Int): ClassifyResp? =
            gson.fromJson(SPUtils.getInstance().getString("classify_${sex}_$key"), ClassifyResp::class.java)

    fun setNewClassifyCache(sex: Int, key: Int, resp: ClassifyResp) =
            SPUtils.getInstance().put("classify_${sex}_$key", gson.toJson(resp))

    fun getUserId(): String = SPUtils.getInstance().getString("user_id")

    /**
     * Signing out stores an empty id, and callers treat an empty id as signed out.
     */
    fun clearUser() = SPUtils.getInstance().put("user_id", "")
}
