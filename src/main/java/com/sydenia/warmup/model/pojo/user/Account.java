package com.sydenia.warmup.model.pojo.user;

import com.google.gson.annotations.SerializedName;
import com.sydenia.lib.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A user of the app, also the signed-in account; token and chat_token are only set for the
 * signed-in one.
 */
public class Account implements Serializable, Cloneable {
    /**
     * Values of kind.
     */
    public static final int KIND_USER = 1;
    /**
     * getCertDesc and isTeacher read kind against these values. Any other value gives "" and
     * false.
     */
    public static final int KIND_TEACHER = 2;

    private long id;
    /**
     * May be 0. getUserid then falls back to id.
     */
    private long userid;

    @SerializedName("nickname")
    private String name;//昵称
    private String avatar;
    private String background;
    private String signature;
    private int gender;//0-男，1-女
    /**
     * Seconds since 1970, like the other times the server sends; 0 means not set.
     */
    private long birthday;
    private String email;
    private String phone;

    private int kind;//1-普通用户，2-认证教师
    private Teacher teacher;
    private List<Categorie> categories;

    private int classes_count;
    private int learned_count;
    private int followers_count;
    private boolean followed;

    private String token;
    /**
     * JSON key "chat_token".
     */
    @SerializedName("chat_token")
    private String chatToken;

    /**
     * kind stays 0 here, so getCertDesc gives "" and isTeacher false.
     */
    public Account(String name, String avatar, long id) {
        this.name = name;
        this.avatar = avatar;
        this.id = id;
    }

    /**
     * Seconds at the start of that day in the device time zone; month is zero-based as the
     * DatePicker gives it.
     */
    public static long getBirthday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the hour, minute, second and millisecond, so the result is midnight. For
        // example, (1990, 0, 15) gives the start of 15 January 1990, local time.
        calendar.clear();
        calendar.set(year, month, day);
        // A date before 1970 gives negative seconds. Only 0 means unset.
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Shallow copy with its own category list, so edits to the copy leave this account as it is.
     */
    @Override
    public Account clone() {
        Account account = null;
        try {
            account = (Account) super.clone();
            if (categories != null) {
                // The new list still holds the same Categorie objects. teacher and the other
                // references are shared with the original.
                account.categories = new ArrayList<Categorie>(categories);
            }
        } catch (CloneNotSupportedException e) {
            // Account implements Cloneable, so this is not reached. If it were, the method would
            // return null.
            e.printStackTrace();
        }
        return account;
    }

    /**
     * Two Accounts are equal when their ids match; see equalsAll for the profile fields.
     */
    @Override
    public boolean equals(Object o) {
        // saveAccount relies on this to tell another user from an edited profile.
        return o instanceof Account && id == ((Account) o).id;
    }

    /**
     * True when every profile field matches, categories compared by id in order.
     */
    public boolean equalsAll(Account other) {
        // A null account or a different id returns false before any lists are built.
        if (other == null || !equals(other)) {
            return false;
        }
        List<Long> ids = new ArrayList<Long>();
        // getCategories turns null into an empty list, so a null list and an empty one compare
        // equal.
        for (Categorie categorie : getCategories()) {
            ids.add(categorie.getId());
        }
        List<Long> otherIds = new ArrayList<Long>();
        for (Categorie categorie : other.getCategories()) {
            otherIds.add(categorie.getId());
        }
        // kind, teacher, counts, followed and both tokens are not compared.
        return same(name, other.name) && same(avatar, other.avatar)
                && same(background, other.background) && same(signature, other.signature)
                && gender == other.gender && birthday == other.birthday
                && same(email, other.email) && same(phone, other.phone) && ids.equals(otherIds);
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * yyyy-MM-dd, or "" when no birthday is set.
     */
    public String getBirthdayString() {
        // The seconds are widened to milliseconds as a long.
        return birthday == 0 ? "" : DateUtils.format2(new Date(birthday * 1000), "yyyy-MM-dd");
    }

    public List<Categorie> getCategories() {
        // Returns a fresh list when categories is null, so adding to it stores nothing.
        return categories == null ? new ArrayList<Categorie>() : categories;
    }

    /**
     * The certification text shown under the name, from kind; other kinds give "".
     */
    public String getCertDesc() {
        if (kind == KIND_TEACHER) {
            return "取暖官方认证教师";
        } else if (kind == KIND_USER) {
            return "普通用户";
        }
        return "";
    }

    public String getChatToken() {
        return chatToken;
    }

    public int getClasses_count() {
        return classes_count;
    }

    public String getEmail() {
        return email;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    /**
     * The signature for display; an empty one shows a placeholder.
     */
    public String getFormatSignature() {
        // A signature of only whitespace also shows the placeholder.
        return signature == null || signature.trim().length() == 0 ? "暂无签名" : signature;
    }

    public int getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public int getLearned_count() {
        return learned_count;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignature() {
        return signature;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public String getToken() {
        return token;
    }

    /**
     * The userid sent with the user when there is one, otherwise its id.
     */
    public long getUserid() {
        // A userid of 0 or less falls back to id.
        return userid > 0 ? userid : id;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isMale() {
        // Any gender other than 0 counts as not male, matching the mark AvatarHelper.setGender
        // shows.
        return gender == 0;
    }

    public boolean isMe(long id) {
        return this.id == id;
    }

    public boolean isNameValid() {
        return name != null && name.trim().length() > 0;
    }

    public boolean isPhoneValid() {
        return phone != null && phone.trim().length() > 0;
    }

    public boolean isTeacher() {
        return kind == KIND_TEACHER;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * month is zero-based, as in getBirthday.
     */
    public void setBirthday(int year, int month, int day) {
        this.birthday = getBirthday(year, month, day);
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCategories(List<Categorie> categories) {
        this.categories = categories;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
