/*
 * Declares a stateless class; every instance has no data beyond its type.
 */
package com.zalratec.vmnovel.data.entity

class RefreshCoinEvent
