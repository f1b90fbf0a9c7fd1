/*
 * Holds a class's time slots, the user's bookings and the previous and next available months, each
 * month stored as an int array. Lookups match Time by its id and Book by its time id, so bookings
 * are tied to slots through getTimeId. clone makes a deep copy of both lists and both arrays, so
 * the copy can be changed without affecting the source. The list getters return a fresh empty list
 * when the field is null.
 */
package com.sydenia.warmup.model.classes;

import com.google.gson.annotations.SerializedName;
import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.model.pojo.classes.Book;
import com.sydenia.warmup.model.pojo.classes.Time;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassesTimesModel implements Serializable,Cloneable {
    private List<Time> times;
    @SerializedName("booked") private List<Book> books;
    private int[] next_available_date = null;
    private int[] before_available_date = null;


    /**
     * Uses the first element as the year and the second as the month, joined with a hyphen and
     * parsed as yyyy-MM. Further elements are ignored, and null or fewer than two elements gives
     * null.
     */
    private Date translateDate(int[] date) {
        if(date != null && date.length >= 2) {
            return DateUtils.parse2(date[0] + "-" + date[1], "yyyy-MM");
        } else {
            return null;
        }

    }

    @Override
    public ClassesTimesModel clone(){
        ClassesTimesModel model = null;
        try {
            model = (ClassesTimesModel) super.clone();
            List<Time> times = new ArrayList<Time>();
            for(Time time : model.getTimes()) {
                times.add(time.clone());
            }
            model.setTimes(times);
            List<Book> books = new ArrayList<Book>();
            for(Book book : model.getBooks()) {
                books.add(book.clone());
            }
            model.setBooks(books);
            model.setBefore_available_date(getBefore_available_date() == null ? null : getBefore_available_date().clone());
            model.setNext_available_date(getNext_available_date() == null ? null : getNext_available_date().clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Matches on the booking's time id, not on any id of the Book itself. It returns the first
     * match, or null when none is found.
     */
    public Book findBookById(long id) {
        Book result = null;
        for(Book book : getBooks()) {
            if(book.getTimeId() == id) {
               result = book;
               break;
            }
        }
        return result;
    }

    public Time findTimeById(long id) {

        Time result = null;
        for(Time time : getTimes()) {
            if(time.getId() == id) {
                result = time;
                break;
            }
        }
        return result;

    }

    public int[] getBefore_available_date() {
        return before_available_date;
    }

    public List<Book> getBooks() {
        return books == null ? new ArrayList<Book>() : books;
    }

    /**
     * Returns null for an empty list; getFirstTimesDate depends on this.
     */
    public Time getFirstTimes(){
        List<Time> times = getTimes();
        if(times != null && times.size() > 0) {
            return times.get(0);
        } else {
            return null;
        }
    }

    /**
     * Calls getStartTimestamp on the result of getFirstTimes, which is null when times is empty,
     * so this needs at least one time slot.
     */
    public Date getFirstTimesDate(){
        return getFirstTimes().getStartTimestamp();
    }

    public Date getNextAvailableDate() {
        return translateDate(getNext_available_date());
    }

    public int[] getNext_available_date() {
        return next_available_date;
    }

    public Date getPreAvailableDate() {
        return translateDate(getBefore_available_date());
    }

    public List<Time> getTimes() {
        return times == null ? new ArrayList<Time>() : times;
    }

    /**
     * Checks the field itself, treating null and an empty list the same.
     */
    public boolean isTimesEmpty() {
        return times == null || times.size() <= 0;
    }



    /**
     * Removes only the first booking whose time id matches, and returns true if one was removed.
     * When the books field is null, the search runs over a throwaway empty list and returns false.
     */
    public boolean removeBookById(long timeId)  {
        List<Book> books = getBooks();
        if(books == null) {
            return false;
        }else {
            for(int i = 0 ;i< books.size();i++) {
                if(books.get(i).getTimeId() == timeId) {
                    books.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    public void setBefore_available_date(int[] before_available_date) {
        this.before_available_date = before_available_date;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    public void setNext_available_date(int[] next_available_date) {
        this.next_available_date = next_available_date;
    }

    public void setTimes(List<Time> times) {
        this.times = times;
    }
}
