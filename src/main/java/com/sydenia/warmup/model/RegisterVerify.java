/*
 * Tracks one phone-verification attempt: the phone number, the code, the tokens from before and
 * after verification, and two deadlines. Both deadlines are SystemClock.elapsedRealtime() values
 * set 60 seconds after construction. That clock counts from device boot, so they are only
 * meaningful within the same boot. getWaitTime and newVerify report on the resend cooldown.
 * isValid checks a submitted phone and code, and after the first success it refuses every later
 * call. The object is Parcelable, so it can be passed between Android components; writeToParcel
 * and the private Parcel constructor must keep the same field order.
 */
package com.sydenia.warmup.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.sydenia.lib.log.Logger;

public class RegisterVerify implements Parcelable {


    /**
     * Key under which this object is passed between components.
     */
    public static final String PARAM_REGISTERVERIFY = "registerVerify";
    private String phone;
    private String verify;
    private String tokenBeforeVerify;
    private String tokenAfterVerify;
    private long waitTime;
    private long timeout;
    private static final long WAIT_TIME = 60 * 1000;
    private static final long TIME_OUT = 60 * 1000;
    /**
     * Set by the first successful isValid, so a code can be accepted only once.
     */
    private boolean isUsed = false;

    public RegisterVerify(String phone) {
        this.phone = phone;
        long now = SystemClock.elapsedRealtime();
        waitTime = now + WAIT_TIME;
        timeout = now + TIME_OUT;
    }

    public String getPhone() {
        return phone;
    }

    public String getTokenAfterVerify() {
        return tokenAfterVerify;
    }

    public String getTokenBeforeVerify() {
        return tokenBeforeVerify;
    }

    public String getVerify() {
        return verify;
    }

    /**
     * Returns the milliseconds left in the cooldown, clamped at 0. For example, an object built at
     * elapsedRealtime 10,000 gives 45,000 when asked at 25,000, and 0 from 70,000 onward.
     */
    public long getWaitTime() {
        long time = waitTime - SystemClock.elapsedRealtime();
        if (time < 0) {
            time = 0;
        }
        Logger.debug("time", "getWaitTime time:" + time);
        return time;
    }

    public boolean isTimeout() {
        boolean isTimeout = SystemClock.elapsedRealtime() > timeout;
        Logger.debug("time", "isTimeout " + isTimeout);
        return isTimeout;
    }

    /**
     * Checks in order: already used, expired, phone mismatch, code mismatch. Only when every check
     * passes is isUsed set, so failed attempts do not consume the code.
     */
    public boolean isValid(String phone, String verify) {
        boolean isValid = true;
        if (isUsed) {
            isValid = false;
        } else if (isTimeout()) {
            isValid = false;
        } else if (!this.phone.equals(phone)) {
            isValid = false;
        } else if (!this.verify.equals(verify)) {
            isValid = false;
        } else {
            isUsed = true;
        }
        return isValid;
    }

    /**
     * True once the cooldown deadline has passed, meaning a new code may be requested.
     */
    public boolean newVerify() {
        boolean isNew = SystemClock.elapsedRealtime() > waitTime;

        return isNew;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTokenAfterVerify(String tokenAfterVerify) {
        this.tokenAfterVerify = tokenAfterVerify;
    }

    public void setTokenBeforeVerify(String tokenBeforeVerify) {
        this.tokenBeforeVerify = tokenBeforeVerify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here must match the read order in RegisterVerify(Parcel); the boolean is
        // encoded as a single byte, 1 or 0.
        dest.writeString(phone);
        dest.writeString(verify);
        dest.writeString(tokenBeforeVerify);
        dest.writeString(tokenAfterVerify);
        dest.writeLong(waitTime);
        dest.writeLong(timeout);
        dest.writeByte((byte) (isUsed ? 1 : 0));
    }

    public static final Parcelable.Creator<RegisterVerify> CREATOR = new Parcelable.Creator<RegisterVerify>() {
        @Override
        public RegisterVerify createFromParcel(Parcel source) {
            return new RegisterVerify(source);
        }

        @Override
        public RegisterVerify[] newArray(int size) {
            return new RegisterVerify[size];
        }
    };

    private RegisterVerify(Parcel in) {
        phone = in.readString();
        verify = in.readString();
        tokenBeforeVerify = in.readString();
        tokenAfterVerify = in.readString();
        waitTime = in.readLong();
        timeout = in.readLong();
        isUsed = in.readByte() != 0;
    }
}
