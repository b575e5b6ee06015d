/*
 * Groups string constants declared const in a companion object, so callers read them as
 * AdPostion.NAME without any instance, and the values are inlined at compile time. The codes are
 * plain numbers, numbers with an underscore suffix, or strings with a pos_ prefix.
 */
package com.zalratec.vmnovel.data.entity

class AdPostion {

    companion object{
        const val SPLASH="1" //闪屏

        const val SJ_BANNER="2"//书架banner

        const val READ_CHAPTER_CENTER="3"//阅读源内联广告

        const val READ_BOTTOM_BANNER="4"


        const val DG_RECOMMEND="5"//订阅信息流



        const val SUSPEND_BOOKRACK="6"
        const val SUSPEND_BOOKCITY="7"


        const val BANNER_MINE="8"

        const val READ_CHAPTER_END="9"//阅读内容结束后banner




        const val READ_FREE_AD="10"//阅读免费广告

        const val SEARCH_AD="11"//搜索结果banner


        const val SJ_LIST="12"//书架信息流

        const val LISTEN_AD="13"//听书文章内容

        /**
         * Suffixed codes such as 13_1 and 13_2 are separate strings from 13, so comparing against
         * LISTEN_AD alone never matches them; the 14, 19 and 21 groups follow the same pattern.
         */
        const val LISTEN_AD_REWARD="13_1"//听书文章广告 激励视频

        const val LISTEN_AD_FULL="13_2"//听书文章广告 批量购买 插屏广告

        const val CACHE_AD="14"//缓存文章阅读广告

        const val CACHE_AD_AD_REWARD="14_1"//缓存文章阅读广告 激励视频

        const val CACHE_AD_AD_FULL="14_2"//缓存文章阅读广告 插屏视频



        const val SC_FEED="15"//书城底banner

        const val VIDEO_CHAPTER_SHOW="16"

        const val SJ_ADD_VIDEO="17"


        const val VIDEO_READ_FREE_ADD="18"//视频读书免费



        const val ADS_GIFT_TIME_VIDEO="19"//多长时间领了视频奖励
        const val ADS_GIFT_TIME_VIDEO_REWARD="19_1"//激励视频奖励
        const val ADS_GIFT_TIME_VIDEO_FULL="19_2"//插屏视频奖励


        const val ADS_LAST_READ_CHAPTER_END="20"//开始阅读最后一章

        const val ADS_AUTO_READ="21"
        const val ADS_AUTO_READ_VIDEO_REWARD="21_1"//自动阅读激励视频按钮显示 间隔
        const val ADS_AUTO_READ_VIDEO_FULL="21_2"//自动阅读插屏视频按钮显示 间隔




        const val APPKey="key"

        const val APPID="app_id"


        /**
         * Constants from here down use the pos_ prefixed form instead of bare numbers.
         */
        const val VIDEO_FULI="pos_10021"


        const val VIDEO_SIGN="pos_10013"//签到视屏


        const val SEARCH_RESULT="pos_10023"//搜索结果

        const val READ_BOTTOM_FEED="pos_1009"

        const val APP_EXIT="pos_10024"//APP退出出现信息流


        const val READ_BANNER="pos_10011"

        const val VIDEO_CHAPTER_CACHE="pos_11007"
    }




}
