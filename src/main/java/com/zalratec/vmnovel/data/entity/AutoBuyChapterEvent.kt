/*
 * Defines a member-less class; instances differ only by identity and carry no data.
 */
package com.zalratec.vmnovel.data.entity

class AutoBuyChapterEvent
