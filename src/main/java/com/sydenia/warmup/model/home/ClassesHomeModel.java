/*
 * Holds the home page's two lists, bound by Gson to the JSON keys classes and subjects, so the
 * Java field names can change without touching the wire format.
 */
package com.sydenia.warmup.model.home;

import com.google.gson.annotations.SerializedName;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.subject.SubjectClasses;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model of home page which show all kinds of class groups
 */
public class ClassesHomeModel {
    @SerializedName("classes")
    private List<Classes> classesList;

    @SerializedName("subjects")
    private List<SubjectClasses> subjectClassesList;

    /**
     * Never returns null: a missing list yields a new empty ArrayList that is not stored back, so
     * items added to it are lost.
     */
    public List<Classes> getClassesList() {
        return classesList == null ? new ArrayList<Classes>() : classesList;
    }

    /**
     * Unlike getClassesList, returns null when subjects was absent.
     */
    public List<SubjectClasses> getSubjectClassesList() {
        return subjectClassesList;
    }

    public void setClassesList(List<Classes> classesList) {
        this.classesList = classesList;
    }

    public void setSubjectClassesList(List<SubjectClasses> subjectClassesList) {
        this.subjectClassesList = subjectClassesList;
    }
}
