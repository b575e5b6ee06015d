package com.zalratec.vmnovel.data.entity

/**
 * 重启读书界面
 */
class RecreateReadEvent
