package com.sydenia.warmup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.util.DateUtils;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.classes.Time;

import java.util.Date;
import java.util.List;

/**
 * Static helpers shared by the screens: server addresses, image URLs sized for the view that shows
 * them, times from the server (seconds since the epoch), phone numbers and the gender mark.
 */
public class AvatarHelper {

    /**
     * The server host (host[:port]); the system property warmup.api.host replaces it.
     */
    public static final String API_HOST_PROPERTY = "warmup.api.host";
    private static final String DEFAULT_API_HOST = "127.0.0.1:8080";

    /**
     * The city used until the user picks one or location finds one.
     */
    public static final Area defaultArea = new Area("北京市", 110100);

    private static String getServerUrl() {
        String host = System.getProperty(API_HOST_PROPERTY, DEFAULT_API_HOST);
        return host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
    }

    /**
     * The base of every API path, e.g. "http://127.0.0.1:8080/v3", without a trailing slash.
     */
    public static String buildApiUrl(String version) {
        return getServerUrl() + "/" + version;
    }

    public static String getAgreementUrl() {
        return getServerUrl() + "/agreement";
    }

    public static String getPrivacyUrl() {
        return getServerUrl() + "/privacy";
    }

    public static String getTeacherAttestationUrl() {
        return getServerUrl() + "/attestation";
    }

    /**
     * The "how to get identified" page of the teacher identification screen: the attestation page.
     */
    public static String defaultAvatar() {
        return getTeacherAttestationUrl();
    }

    // ---- image URLs ----

    /**
     * The image URL with a thumbnail request (Qiniu imageView2) fitting the view: fullWidth and
     * fullHeight take the screen's width and height instead of the view's. A list of images
     * separated by commas gives its first one. A stored key (e.g. "avatar/1.jpg", as an upload
     * gives it) names a file on the image host, the server; other values that are not http URLs
     * come back unchanged.
     */
    public static String getImageUrl(Context context, ImageView view, String url, boolean fullWidth,
            boolean fullHeight)
    {
        return createImagesRequest(context, view, url, 1, fullWidth, fullHeight);
    }

    /**
     * The index-th image (counted from 1) of a comma-separated list, sized as getImageUrl does.
     */
    public static String createImagesRequest(Context context, ImageView view, String images,
            int index, boolean fullWidth, boolean fullHeight)
    {
        if (images == null) {
            return null;
        }
        String[] parts = images.split(",");
        // The index is clamped to 1..parts.length. For "a.jpg,b.jpg", index 5 gives "b.jpg" and
        // index 0 gives "a.jpg".
        String url = parts[Math.max(0, Math.min(index, parts.length) - 1)].trim();
        // Only a bare key is put under the server. A value with a leading slash or any colon, or
        // an empty value, is left alone. For example, "avatar/1.jpg" becomes
        // "<server>/avatar/1.jpg".
        if (url.length() > 0 && !url.startsWith("/") && url.indexOf(':') < 0) {
            url = getServerUrl() + "/" + url;
        }
        // A URL that already has a query is returned as it is, so a second "?" is never appended.
        if ((!url.startsWith("http://") && !url.startsWith("https://")) || url.indexOf('?') >= 0) {
            return url;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = fullWidth ? metrics.widthPixels : viewSize(view, true);
        int height = fullHeight ? metrics.heightPixels : viewSize(view, false);
        // With no known size the full image is requested.
        if (width <= 0 && height <= 0) {
            return url;
        }
        // Mode 2 scales the image to fit within the given width and height, keeping its ratio. For
        // example, width 300 with height 0 gives "?imageView2/2/w/300".
        StringBuilder builder = new StringBuilder(url).append("?imageView2/2");
        if (width > 0) {
            builder.append("/w/").append(width);
        }
        if (height > 0) {
            builder.append("/h/").append(height);
        }
        return builder.toString();
    }

    private static int viewSize(ImageView view, boolean width) {
        if (view == null) {
            return 0;
        }
        int size = width ? view.getWidth() : view.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Before layout the view reports 0, so the layout params are used. MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) then count as unknown, because only sizes above 0 are appended.
        if (size <= 0 && params != null) {
            size = width ? params.width : params.height;
        }
        return size;
    }

    public static String getImageUrl(Context context, ImageView view, String url) {
        return getImageUrl(context, view, url, false, false);
    }

    // ---- times ----

    /**
     * Server times are seconds since the epoch.
     */
    public static Date toDate(long seconds) {
        // For example, 1500000000 s becomes 1500000000000 ms.
        return new Date(seconds * 1000L);
    }

    /**
     * "MM月dd日 HH:mm", followed by "-HH:mm" when the end falls on the same day; empty when there
     * is no start time.
     */
    private static String formatTime(long start, long end) {
        if (start <= 0) {
            return "";
        }
        Date startDate = toDate(start);
        String text = DateUtils.format2(startDate, "MM月dd日 HH:mm");
        // An end that is not after the start, or falls on another day, shows the start alone.
        if (end > start && DateUtils.isSameDay(startDate, toDate(end))) {
            text += "-" + DateUtils.format2(toDate(end), "HH:mm");
        }
        return text;
    }

    public static String formatTime(Time time) {
        return time == null ? "" : formatTime(time.getStartTime(), time.getEndTime());
    }

    /**
     * The class's own start and end; a class without them shows its first session.
     */
    public static String formatTime(Classes classes) {
        // A start time of 0 or less counts as none.
        if (classes.getStartTime() > 0) {
            return formatTime(classes.getStartTime(), classes.getEndTime());
        }
        List<Time> times = classes.getTimes();
        return times.isEmpty() ? "" : formatTime(times.get(0));
    }

    // ---- phone and gender ----

    /**
     * An 11-digit number with its middle four digits hidden, e.g. "138****5678"; other values
     * unchanged.
     */
    public static String maskPhone(String phone) {
        // Counts characters, not digits, so any 11-character string is changed.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * An 11-digit number grouped 3-4-4, e.g. "138 1234 5678"; other values unchanged.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /**
     * Puts the male (gender 0) or female mark at the right of the text.
     */
    public static void setGender(Context context, TextView view, int gender) {
        // Any value other than 0 gets the female mark.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                gender == 0 ? R.drawable.male : R.drawable.female, 0);
    }

}
