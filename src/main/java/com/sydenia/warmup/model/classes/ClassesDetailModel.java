/*
 * Models the detail of a class: a status, the class itself, the booked entries, the newest comment
 * and the current user's total and used times. The JSON names are mapped by SerializedName
 * annotations. getClassesTimesModel repackages the class's times, its neighbouring available
 * months and the booked list into a ClassesTimesModel.
 */
package com.sydenia.warmup.model.classes;

import com.google.gson.annotations.SerializedName;
import com.sydenia.warmup.model.pojo.classes.Book;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.comment.NewestComment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassesDetailModel implements Serializable {
    /**
     * Defaults to an empty string, so getStatus does not return null unless set so.
     */
    private String status = "";
    private Classes classes;
    @SerializedName("booked") private List<Book> bookedList;
    @SerializedName("newest_comment") private NewestComment newestComment;
    @SerializedName("my_total_times") private int totalTimes;
    @SerializedName("my_used_times") private int usedTimes;

    public List<Book> getBookedList() {
        return bookedList == null ? new ArrayList<Book>() : bookedList;
    }

    public Classes getClasses() {
        return classes;
    }

    /**
     * Builds a new model on every call. When classes is null, times and both date arrays stay null
     * and only the books are filled. When bookedList is non-null, the returned model holds that
     * same list object, so removals through it also change this model.
     */
    public ClassesTimesModel getClassesTimesModel() {
        Classes classes = getClasses();
        ClassesTimesModel model = new ClassesTimesModel();
        if(classes != null) {
            model.setTimes(classes.getTimes());
            model.setBefore_available_date(classes.getBefore_available_date());
            model.setNext_available_date(classes.getNext_available_date());
        }
        model.setBooks(getBookedList());
        return model;
    }

    public NewestComment getNewestComment() {
        return newestComment;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    /**
     * Reads the field directly: false both for a null list and for an empty one.
     */
    public boolean isBooked() {
        return bookedList != null && bookedList.size() > 0;
    }

    public void setBookedList(List<Book> bookedList) {
        this.bookedList = bookedList;
    }

    public void setClasses(Classes classes) {
        this.classes = classes;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
