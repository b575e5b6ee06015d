package com.zalratec.vmnovel.data.entity

/**
 * 排行榜类型改变刷新
 */
class RankChangeEvent
