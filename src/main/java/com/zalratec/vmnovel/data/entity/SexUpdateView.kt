package com.zalratec.vmnovel.data.entity

/**
 * 修改个人信息成功
 */
class SexUpdateView
