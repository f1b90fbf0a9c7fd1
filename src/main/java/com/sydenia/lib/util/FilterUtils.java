/*
 * Appends an InputFilter after a TextView's existing filters, keeping their order. It copies them
 * into a new array and sets that array back.
 */
package com.sydenia.lib.util;

import android.text.InputFilter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterUtils {
    public static void addFilter(TextView textView, InputFilter inputFilter) {
        final InputFilter[] filters = textView.getFilters();
        ArrayList<InputFilter> list = new ArrayList<InputFilter>();
        // A null or empty filter array simply yields a single-filter array.
        if (filters != null && filters.length > 0) {
            list.addAll(Arrays.asList(filters));
        }
        list.add(inputFilter);
        InputFilter[] newFilters = new InputFilter[list.size()];
        list.toArray(newFilters);
        textView.setFilters(newFilters);
    }
}
