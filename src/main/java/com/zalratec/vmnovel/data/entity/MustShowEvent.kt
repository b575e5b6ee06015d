package com.zalratec.vmnovel.data.entity

/**
 * description:强制显示去广告事件
 */
class MustShowEvent
