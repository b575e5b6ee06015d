package com.zalratec.vmnovel.data.entity

/**
 * description:分享成功事件
 */
class ShareSuccessEvent
