/*
 * Wraps one mutable CommentBean reference, supplied to the constructor.
 */
package com.zalratec.vmnovel.data.entity

class CommentEvent(var comment:CommentBean)
