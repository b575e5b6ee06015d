/*
 * Empty class without properties or methods; constructing it takes no arguments.
 */
package com.zalratec.vmnovel.data.entity

class ChapterErrorEvent
