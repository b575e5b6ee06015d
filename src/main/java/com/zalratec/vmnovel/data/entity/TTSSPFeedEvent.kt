/*
 * Holds one mutable String, adPosition, always supplied through the only constructor.
 */
package com.zalratec.vmnovel.data.entity

class TTSSPFeedEvent {
    constructor(adPosition: String) {
        this.adPosition = adPosition
    }

    /**
     * The inferred type is String, and the empty initializer is overwritten at construction.
     */
    var adPosition = ""
}
