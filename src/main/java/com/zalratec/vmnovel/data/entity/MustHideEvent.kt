package com.zalratec.vmnovel.data.entity

/**
 * description:强制隐藏去广告事件
 */
class MustHideEvent
