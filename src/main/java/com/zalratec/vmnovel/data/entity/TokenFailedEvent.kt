/*
 * Declares an empty class carrying no data, distinguished only by its type.
 */
package com.zalratec.vmnovel.data.entity

class TokenFailedEvent
