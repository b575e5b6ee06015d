/*
 * A comment's text together with the id of its book.
 */
package com.zalratec.vmnovel.data.entity

class CommentBean(var book_id: Int = 0, var content: String = "")
