package com.zalratec.vmnovel.data.entity

/**
 * 升级获取失败
 */
class UpgradeFailEvent
