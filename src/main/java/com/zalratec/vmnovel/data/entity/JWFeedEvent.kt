/*
 * Same shape as GdtFeedEvent, with one mutable adPosition string property.
 */
package com.zalratec.vmnovel.data.entity

class JWFeedEvent(var adPosition:String)
