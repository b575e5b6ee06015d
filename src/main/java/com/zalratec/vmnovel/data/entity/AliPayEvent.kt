/*
 * Wraps a single mutable payUrl string passed in through the constructor.
 */
package com.zalratec.vmnovel.data.entity

class AliPayEvent(var payUrl:String)
