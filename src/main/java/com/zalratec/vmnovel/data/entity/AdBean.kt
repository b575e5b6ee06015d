package com.zalratec.vmnovel.data.entity

/**
 * One ad of a position: sdk_id names the network, tag_id reads "network-x-position",
 * num is how many of it the position takes, image_url the picture of an API ad.
 */
class AdBean(var sdk_id: Int = 0, var tag_id: String = "", var x_args: String = "",
             var jump_url: String? = null, var image_url: String? = null, var num: Int = 0)
