/*
 * Holds one notification: its numeric kind, the acting user, an optional class and a creation time
 * kept as text. The time is parsed into a Date on first request. The two isKind methods group the
 * kind codes so callers can choose how to render a notice.
 */
package com.sydenia.warmup.model.user;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;

import java.util.Date;

public class Notice {
    public static final int KIND_0=0;
    public static final int KIND_2=2;

    public static final int KIND_3=3;
    public static final int KIND_4=4;
    public static final int KIND_5=5;
    public static final int KIND_7=7;

    public static final int KIND_10=10;
    public static final int KIND_12=12;
    public static final int KIND_13=13;

    private int kind;
    private long id;
    private Account user;
    private String order;
    private String created_at;
    /**
     * A cache filled by getCreatedAt; it is not part of the incoming data.
     */
    private Date created_at_timestamp;
    private Classes event;




    public Classes getClasses() {
        // Returns the field named event.
        return event;
    }

    public Date getCreatedAt() {
        // Parses once and reuses the result. If parsing gives null, the parse runs again on the
        // next call.
        if (created_at_timestamp == null) {
            created_at_timestamp = DateUtils.parse2(created_at, "yyyy-MM-dd HH:mm:ss");
        }
        return created_at_timestamp;
    }

    public long getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public String getOrder() {
        return order;
    }

    public Account getUser() {
        return user;
    }


    public boolean isKindClasses() {
        // Kinds 3, 7 and 10 count as class notices. KIND_0, KIND_2 and KIND_13 match neither this
        // nor isKindComment.
        return kind == KIND_3 || kind == KIND_7 || kind == KIND_10;
    }

    public boolean isKindComment() {
        // Kinds 4, 5 and 12 count as comment notices. No kind code belongs to both groups.
        return kind == KIND_4 || kind == KIND_5 || kind == KIND_12;
    }
}
