package com.ixdevia.mathew.biblequiz.OldTestaments;

/**
 * One row of a book or set list. The id carries the row's score, 0 to 100.
 */
public class BookModel {
    private String name;
    private int id;

    public BookModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
