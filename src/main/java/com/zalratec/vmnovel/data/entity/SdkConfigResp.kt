package com.zalratec.vmnovel.data.entity

/**
 * The code ids of each ad network: merchant, then key ("key", "app_id", a position or
 * "position_type"), then code id.
 */
class SdkConfigResp(var result: Map<String, Map<String, String>>? = null) : BaseBean()
