/*
 * Holds the statistics event keys of the ad positions as string constants; each value is the
 * lowercase spelling of its constant's name, so no two keys collide.
 */
package com.zalratec.vmnovel

/**
 * Statistics event keys of the ad positions.
 */
object EventKeys {
    const val EVENT_AD_POS_1 = "event_ad_pos_1"
    const val EVENT_AD_POS_2 = "event_ad_pos_2"
    const val EVENT_AD_READ = "event_ad_read"
    const val EVENT_AD_POS_4 = "event_ad_pos_4"
    const val EVENT_AD_POS_12 = "event_ad_pos_12"
    const val EVENT_AD_READ_END = "event_ad_read_end"
    const val EVENT_AD_POS_10 = "event_ad_pos_10"
    const val EVENT_AD_POS_15 = "event_ad_pos_15"
    const val EVENT_AD_POS_OTHER = "event_ad_pos_other"
}
