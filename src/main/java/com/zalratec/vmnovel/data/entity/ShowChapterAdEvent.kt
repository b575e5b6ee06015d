/*
 * Holds one mutable String, video_msg, which the single constructor requires and assigns.
 */
package com.zalratec.vmnovel.data.entity

class ShowChapterAdEvent {

    constructor(video_msg: String) {
        this.video_msg = video_msg
    }

    /**
     * The empty default runs first, and the constructor body then replaces it.
     */
    var video_msg :String = ""
}
