/*
 * Answer for a page of a block's books: the block name and its books.
 */
package com.zalratec.vmnovel.data.entity

class BookTypeResp(var result: BookList? = null) : BaseBean() {
    class BookList(var block_name: String? = null, var book_list: List<Books.Book>? = null)
}
