package com.zalratec.vmnovel.data.entity

/**
 * A book's details as the server answers them.
 */
class Books(var result: Book? = null) : BaseBean() {
    /**
     * A field the answer leaves out keeps its empty default.
     */
    class Book(var book_id: Int = 0, var book_name: String = "", var book_brief: String = "",
               var author_name: String = "", var category_name: String = "", var book_cover: String = "")
}
