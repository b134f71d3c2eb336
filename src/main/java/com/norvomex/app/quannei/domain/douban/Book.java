/*
 * Read-only book record (id, title, ISBN-13) with no setters; in the tests its fields are filled
 * from a JSON response.
 */
package com.norvomex.app.quannei.domain.douban;

/**
 * 豆瓣图书信息
 */
public class Book {

    private String id;
    private String title;
    private String isbn13;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIsbn13() {
        return isbn13;
    }
}
