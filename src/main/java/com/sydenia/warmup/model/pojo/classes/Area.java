/*
 * Describes a named area with a code, parent code and type, and resolves which of three code
 * fields to report.
 */
package com.sydenia.warmup.model.pojo.classes;

import java.io.Serializable;

public class Area implements Serializable {

    private String name;
    private int code = -1;
    private int pcode;
    private int type;
    private int citycode = -1;
    private int areacode = -1;

    public Area(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Returns the first non-negative of code, citycode and areacode, where -1 marks a missing
     * value; with code -1, citycode -1 and areacode 5 it returns 5, and if all three are negative
     * it returns code.
     */
    public int getCode() {
        if (code >= 0) {
            return code;
        }
        if (citycode >= 0) {
            return citycode;
        }
        if (areacode >= 0) {
            return areacode;
        } else {
            return code;
        }
    }

    public String getName() {
        return name;
    }

    public int getPcode() {
        return pcode;
    }

    public int getType() {
        return type;
    }
}
