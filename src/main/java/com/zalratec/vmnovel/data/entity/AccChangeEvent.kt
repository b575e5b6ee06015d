/*
 * Holds one mutable headurl string; being a plain class, equality compares references.
 */
package com.zalratec.vmnovel.data.entity

class AccChangeEvent(var headurl:String)
