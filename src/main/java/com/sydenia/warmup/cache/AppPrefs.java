/*
 * Persists app state in private SharedPreferences files, one file per concern, mostly as a single
 * string entry holding the Gson JSON of a model object or list. Each save method serialises with
 * the shared Gson instance and writes with apply(). Each get method reads the same file and key
 * back, returns null when nothing was stored, and rebuilds lists through the package's TypeToken
 * subclasses. The city file is the exception: it holds a name, an id and a city list under
 * separate keys, and saveCity empties the area file when the id changes. clearAll wipes seven of
 * the files written here, plus the default preferences.
 */
package com.sydenia.warmup.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sydenia.lib.util.DeviceUtils;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.model.RegisterVerify;
import com.sydenia.warmup.model.pojo.classes.Area;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.model.pojo.user.Categorie;
import com.sydenia.warmup.model.search.SearchHistory;

import java.util.List;

public class AppPrefs {

    /**
     * One Gson instance with default settings serves every method; Gson instances are thread-safe,
     * so concurrent static calls can share it.
     */
    private static final Gson gson = new GsonBuilder().create();

    /**
     * Stores the version name reported by DeviceUtils.getVersionName, overwriting any earlier
     * value.
     */
    public static void saveAppVersion(Context context){
        SharedPreferences preferences = context.getSharedPreferences("version_number", Context.MODE_PRIVATE);
        preferences.edit().putString("version_number", DeviceUtils.getVersionName(context)).apply();
    }
    /**
     * Returns an empty string, not null, when no version has been stored.
     */
    public static String getAppVersion(Context context){
        SharedPreferences preferences = context.getSharedPreferences("version_number", Context.MODE_PRIVATE);
        return preferences.getString("version_number", "");
    }

    /**
     * Passing null stores the JSON literal null, which getAccount then reads back as null, the
     * same as an absent key.
     */
    public static void saveAccount(Context context, Account account) {
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit().putString("account", gson.toJson(account)).apply();
    }

    public static Account getAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        String accountJson = sp.getString("account", null);
        // Stored text that is not valid JSON for the type makes Gson throw JsonSyntaxException
        // instead of returning null; every getter here behaves this way.
        return accountJson != null ? gson.fromJson(accountJson, Account.class) : null;
    }

    /**
     * Removes only the account key. With apply() the removal is visible to later reads at once
     * while the disk write finishes in the background.
     */
    public static void clearAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        sp.edit().remove("account").apply();
    }

    /**
     * Each RegisterVerify use has its own file, so a registration code, a password-reset code and
     * a rebinding code can all be held at once without overwriting each other.
     */
    public static void saveRegisterVerify(Context context, RegisterVerify verifyCode){
        SharedPreferences sp = context.getSharedPreferences("register_verify", Context.MODE_PRIVATE);
        sp.edit().putString("register_verify", gson.toJson(verifyCode)).apply();
    }

    public static RegisterVerify getRegisterVerify(Context context){
        SharedPreferences sp = context.getSharedPreferences("register_verify", Context.MODE_PRIVATE);
        String registerVerifyJson = sp.getString("register_verify", null);
        return registerVerifyJson != null ? gson.fromJson(registerVerifyJson, RegisterVerify.class) : null;
    }

    public static void saveUserCategories(Context context, List<Categorie> userCategories) {
        SharedPreferences sp = context.getSharedPreferences("user_categories", Context.MODE_PRIVATE);
        sp.edit().putString("user_categories", gson.toJson(userCategories)).apply();
    }

    public static List<Categorie> getUserCategories(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user_categories", Context.MODE_PRIVATE);
        String userCatesStr = sp.getString("user_categories", null);
        // The TypeToken subclass keeps the full List<Categorie> type, which a class literal loses
        // to erasure; without it Gson would build maps instead of Categorie objects.
        return userCatesStr != null ? gson.<List<Categorie>>fromJson(userCatesStr, new UserCategoriesType().getType()) : null;
    }

    /**
     * Kept in a different file from the user categories, so clearAll wipes this list but leaves
     * the list saved by saveUserCategories.
     */
    public static void saveCategories(Context context, List<Categorie> categories) {
        SharedPreferences sp = context.getSharedPreferences("categories", Context.MODE_PRIVATE);
        sp.edit().putString("categories", gson.toJson(categories)).apply();
    }
    
    public static List<Categorie> getCategories(Context context) {
        SharedPreferences sp = context.getSharedPreferences("categories", Context.MODE_PRIVATE);
        String cates = sp.getString("categories", null);
        return cates != null ? gson.<List<Categorie>>fromJson(cates, new CategoriesType().getType()) : null;
    }
    
    /**
     * An empty versionName or either of the two listed names wipes data through clearAll; any
     * other non-empty name returns without touching anything.
     */
    public static void clearOnVersionChange(Context context, String versionName) {
        if (StringUtils.isEmpty(versionName)) {
            clearAll(context);
            return;
        }
        switch (versionName) {
            case "1.3.0":
            case "1.3.5":
                clearAll(context);
                break;
        }
    }

    /**
     * The default preferences are cleared with commit(), which blocks until written; the named
     * files use apply(). The files for the app version, the user categories and the three
     * RegisterVerify codes are not touched, so their values survive this call.
     */
    public static void clearAll(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("categories", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("classes_remind", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("classes_status", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("search_classes_historys", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("search_user_historys", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("search_article_historys", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("city", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("area", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("citys", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void savePasswordForgetVerify(Context context, RegisterVerify verifyCode) {
        SharedPreferences sp = context.getSharedPreferences("password_forget_verify", Context.MODE_PRIVATE);
        sp.edit().putString("password_forget_verify", gson.toJson(verifyCode)).apply();
    }

    public static RegisterVerify getPasswordForgetVerify(Context context) {
        SharedPreferences sp = context.getSharedPreferences("password_forget_verify", Context.MODE_PRIVATE);
        String registerVerifyJson = sp.getString("password_forget_verify", null);
        return registerVerifyJson != null ? gson.fromJson(registerVerifyJson, RegisterVerify.class) : null;
    }

    public static void saveUserSearchHistory(Context context, SearchHistory searchHistory) {
        // A null history is ignored rather than stored, so the previously saved history stays in
        // place; the classes and article variants below follow the same rule.
        if (searchHistory != null) {
            SharedPreferences sp = context.getSharedPreferences("search_user_historys", Context.MODE_PRIVATE);
            sp.edit().putString("search_user_historys", gson.toJson(searchHistory)).apply();
        }
    }

    /**
     * Returns null when no history was saved or after clearAll emptied this file.
     */
    public static SearchHistory getUserSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("search_user_historys", Context.MODE_PRIVATE);
        String searchHistoryJson = sp.getString("search_user_historys", null);
        return searchHistoryJson != null ? gson.fromJson(searchHistoryJson, SearchHistory.class) : null;
    }

    public static void saveClassesSearchHistory(Context context, SearchHistory searchHistory) {
        if (searchHistory != null) {
            SharedPreferences sp = context.getSharedPreferences("search_classes_historys", Context.MODE_PRIVATE);
            sp.edit().putString("search_classes_historys", gson.toJson(searchHistory)).apply();
        }
    }

    public static SearchHistory getClassesSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("search_classes_historys", Context.MODE_PRIVATE);
        String searchHistoryJson = sp.getString("search_classes_historys", null);
        return searchHistoryJson != null ? gson.fromJson(searchHistoryJson, SearchHistory.class) : null;
    }

    public static void saveArticleSearchHistory(Context context, SearchHistory searchHistory) {
        if (searchHistory != null) {
            SharedPreferences sp = context.getSharedPreferences("search_article_historys", Context.MODE_PRIVATE);
            sp.edit().putString("search_article_historys", gson.toJson(searchHistory)).apply();
        }
    }

    public static SearchHistory getArticleSearchHistory(Context context) {
        SharedPreferences sp = context.getSharedPreferences("search_article_historys", Context.MODE_PRIVATE);
        String searchHistoryJson = sp.getString("search_article_historys", null);
        return searchHistoryJson != null ? gson.fromJson(searchHistoryJson, SearchHistory.class) : null;
    }

    /**
     * Name and id go through one editor, so both land in a single apply(); the name passes through
     * StringUtils.sanitize first.
     */
    public static void saveCity(Context context,String cityName, int cityId) {
        SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("city_name", StringUtils.sanitize(cityName));
        editor.putInt("city_id", cityId);
        // The saved areas are the old city's, so another city drops them.
        if (sp.getInt("city_id", cityId) != cityId) {
            context.getSharedPreferences("area", Context.MODE_PRIVATE).edit().clear().apply();
        }
        editor.apply();
    }

    /**
     * The city list shares the city file with the selected city but uses its own key, so saving
     * one never overwrites the other; clearAll removes both.
     */
    public static void saveCities(Context context, List<Area> cities) {
        SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        sp.edit().putString("city", gson.toJson(cities)).apply();
    }

    public static Area getCity(Context context) {
        SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        int cityId = sp.getInt("city_id", 0);
        String cityName = sp.getString("city_name", "");
        // A city is returned only with a non-negative id and a non-empty name. Example: with
        // nothing saved the id reads 0 and the name "", so the result is null; id 0 with a saved
        // name yields an Area.
        Area area = cityId >= 0 && !StringUtils.isEmpty(cityName) ? new Area(cityName, cityId) : null;
        return area;
    }

    /**
     * Unlike getCity, this yields null rather than an empty string when no name is saved.
     */
    public static String getCityName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        String cityName = sp.getString("city_name", null);
        return cityName;
    }

    /**
     * Returns 0 when no id is saved, which callers cannot tell apart from a stored id of 0.
     */
    public static int getCityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        int cityId = sp.getInt("city_id", 0);
        return cityId;
    }

    public static List<Area> getCities(Context context) {
        SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
        String citys = sp.getString("city", null);
        return citys != null ? gson.<List<Area>>fromJson(citys, new CitiesType().getType()) : null;
    }

    /**
     * Each call replaces the whole list. After saveCity switches to another id, this file is empty
     * and getAreas returns null until areas are saved again.
     */
    public static void saveAreas(Context context, List<Area> areas) {
        SharedPreferences sp = context.getSharedPreferences("area", Context.MODE_PRIVATE);
        sp.edit().putString("area", gson.toJson(areas)).apply();
    }

    public static List<Area> getAreas(Context context) {
        SharedPreferences sp = context.getSharedPreferences("area", Context.MODE_PRIVATE);
        String areas = sp.getString("area", null);
        return areas != null ? gson.<List<Area>>fromJson(areas, new AreasType().getType()) : null;
    }

    /**
     * The third RegisterVerify slot, in its own file apart from the registration and
     * password-reset codes.
     */
    public static void saveReBundleMobileVerify(Context context, RegisterVerify verifyCode){
        SharedPreferences sp = context.getSharedPreferences("re_bundle_mobile_verify", Context.MODE_PRIVATE);
        sp.edit().putString("re_bundle_mobile_verify", gson.toJson(verifyCode)).apply();
    }

    public static RegisterVerify getReBundleMobileVerify(Context context){
        SharedPreferences sp = context.getSharedPreferences("re_bundle_mobile_verify", Context.MODE_PRIVATE);
        String registerVerifyJson = sp.getString("re_bundle_mobile_verify", null);
        return registerVerifyJson != null ? gson.fromJson(registerVerifyJson, RegisterVerify.class) : null;
    }
}
