/*
 * Mutable bean with getter and setter pairs for a content string, a size string and three ints
 * (totalq, error, updatecount). Every field starts as null or 0 until it is set.
 */
package com.ixdevia.mathew.biblequiz.Update;

public class Info {
    private String content;
    private String size ;
    private int totalq;
    private int error;

    public int getUpdatecount() {
        return updatecount;
    }

    public void setUpdatecount(int updatecount) {
        this.updatecount = updatecount;
    }

    /**
     * Declaring this field after its accessors changes nothing, since Java resolves fields
     * anywhere in the class.
     */
    private int updatecount;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getTotalq() {
        return totalq;
    }

    public void setTotalq(int totalq) {
        this.totalq = totalq;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
