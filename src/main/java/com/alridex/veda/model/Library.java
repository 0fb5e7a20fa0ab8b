/*
 * Mutable record of one book loan: name, barcode, issue date, return date and due date, plus an
 * overdue flag. Nothing here parses or compares the date strings.
 */
package com.alridex.veda.model;

import java.io.Serializable;

/**
 * Serializable, and all fields are Strings or a boolean, so the whole object serializes with
 * default Java serialization.
 */
public class Library implements Serializable {

    private String bookName;
    private String bookBarCode;
    private String issuedDate;
    private String returnDate;
    private String shouldReturnBefore;
    /**
     * Defaults to false and is never derived from the date strings, so whoever fills this object
     * must set it to match shouldReturnBefore.
     */
    private boolean returnDateExceed;

    public boolean isReturnDateExceed() {
        return returnDateExceed;
    }

    public void setReturnDateExceed(boolean returnDateExceed) {
        this.returnDateExceed = returnDateExceed;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookBarCode() {
        return bookBarCode;
    }

    public void setBookBarCode(String bookBarCode) {
        this.bookBarCode = bookBarCode;
    }

    public String getIssuedDate() {
        return issuedDate;
    }

    public void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public String getShouldReturnBefore() {
        return shouldReturnBefore;
    }

    public void setShouldReturnBefore(String shouldReturnBefore) {
        this.shouldReturnBefore = shouldReturnBefore;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

}
