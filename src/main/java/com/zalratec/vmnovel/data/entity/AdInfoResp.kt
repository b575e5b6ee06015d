package com.zalratec.vmnovel.data.entity

/**
 * The ad configuration: one entry a position, with its ads and when a user may see them.
 */
class AdInfoResp(var result: List<ads_user_data>? = null) : BaseBean() {
    /**
     * One position: pos_id names it, and ads lists what it may show.
     */
    class ads_user_data(var pos_id: String = "", var register_time: Int = 0, var read_time: Int = 0,
                        var ads: List<AdBean> = listOf())
}
