/*
 * Declares a class with no state, so all instances differ only by identity.
 */
package com.zalratec.vmnovel.data.entity

class RetroactiveEvent
