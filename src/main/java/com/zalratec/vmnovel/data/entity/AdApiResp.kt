/*
 * Answer to an API ad request: code, message and one ad.
 */
package com.zalratec.vmnovel.data.entity

class AdApiResp(var result: AdBean? = null) : BaseBean()
