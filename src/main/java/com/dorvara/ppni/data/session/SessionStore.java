/*
 * Keeps the login session and local settings in one private SharedPreferences file. saveLogin
 * writes a whole login reply through one editor and one apply, while each single setter makes its
 * own separate apply. The account profile is stored as Gson JSON and rebuilt on every read. clear
 * wipes the file but carries the first-start flag and the device id over, so a logout changes
 * neither.
 */
package com.dorvara.ppni.data.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dorvara.ppni.data.response.login.AccountProfile;
import com.dorvara.ppni.data.response.login.CustomerProfile;
import com.google.gson.Gson;

import java.io.File;
import java.util.UUID;

/**
 * The logged-in member and the app's local settings, one SharedPreferences key per value. String
 * getters return "" for a value that was never stored.
 */
public class SessionStore {

    /**
     * Renaming this file name, or any key below, leaves the values already stored on devices
     * unreadable under the new name.
     */
    private static final String PREFS_NAME = "ppni_session";

    private static final String KEY_USERNAME = "username";
    // The md5 hex of the password, as sent in every request and compared by ChangePasswordActivity.
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_ID = "uid";
    private static final String KEY_NAME = "name";
    private static final String KEY_HP = "hp";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_BORN_PLACE = "born_place";
    private static final String KEY_BORN_DATE = "born_date";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_TOWN = "town";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_POSTCODE = "postcode";
    private static final String KEY_SALDO = "saldo";
    private static final String KEY_IS_PREMIUM = "is_premium";
    private static final String KEY_STRUK_TITLE = "struk_title";
    private static final String KEY_STRUK_LOKET = "struk_loket";
    private static final String KEY_STRUK_TELP = "struk_telp";
    /**
     * Filled from profile.getEmail, while KEY_EMAIL takes getCustomerMail, so the two stored
     * values can differ.
     */
    private static final String KEY_STRUK_EMAIL = "struk_email";
    /**
     * Holds the AccountProfile as a JSON string, because SharedPreferences cannot store arbitrary
     * objects.
     */
    private static final String KEY_ACCOUNT_PROFILE = "account_profile";
    private static final String KEY_STATE_DEPOSIT_TIME = "state_deposit_time";
    private static final String KEY_NOTIFICATION = "notification_enabled";
    private static final String KEY_FIRST_START = "first_start";
    private static final String KEY_DEVICE_ID = "device_id";

    private final Context context;
    private final SharedPreferences prefs;

    public SessionStore(Context context) {
        // Keeps the application context when there is one, so the store does not hold an Activity
        // alive; it falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a login reply; password is stored as given, so pass its md5 hex. */
    public void saveLogin(String username, String password, CustomerProfile profile, AccountProfile account) {
        // All login values share one editor so they are applied together; username and password
        // are written even when profile is null.
        SharedPreferences.Editor editor = prefs.edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_PASSWORD, password);
        // With a null profile, the profile fields from an earlier login stay in place, since
        // nothing here removes them.
        if (profile != null) {
            editor.putString(KEY_ID, profile.getUid())
                    .putString(KEY_NAME, profile.getCustomerName())
                    .putString(KEY_HP, profile.getCustomerPhoneNumber())
                    .putString(KEY_EMAIL, profile.getCustomerMail())
                    .putString(KEY_BORN_PLACE, profile.getCustomerBornPlace())
                    .putString(KEY_BORN_DATE, profile.getCustomerBornDate())
                    .putString(KEY_ADDRESS, profile.getCustomerAddress())
                    .putString(KEY_TOWN, profile.getCustomerTown())
                    .putString(KEY_PROVINCE, profile.getCustomerProvince())
                    .putString(KEY_POSTCODE, profile.getCustomerPostCode())
                    .putString(KEY_SALDO, profile.getCustomerBalance())
                    .putString(KEY_IS_PREMIUM, profile.getIsPremium())
                    .putString(KEY_STRUK_TITLE, profile.getStrukTitle())
                    .putString(KEY_STRUK_LOKET, profile.getStrukLoket())
                    .putString(KEY_STRUK_TELP, profile.getStrukTelp())
                    .putString(KEY_STRUK_EMAIL, profile.getEmail());
        }
        // putString with null removes the key, so a login without an account drops any profile
        // left from before, and getAccountProfile then returns null.
        editor.putString(KEY_ACCOUNT_PROFILE, account == null ? null : new Gson().toJson(account));
        // apply writes to disk in the background; reads through this object see the new values at
        // once.
        editor.apply();
    }

    public AccountProfile getAccountProfile() {
        String json = prefs.getString(KEY_ACCOUNT_PROFILE, null);
        // Builds a new object on every call, so changes to the returned profile are not saved
        // back. Malformed stored JSON makes Gson throw JsonSyntaxException.
        return json == null ? null : new Gson().fromJson(json, AccountProfile.class);
    }

    /** Logs out: drops every value except the first-start flag and the device id. */
    public void clear() {
        // Both are read before the wipe. getImei may create and store an id first. Editor.clear
        // takes effect before the puts of the same edit, whatever the call order, so both values
        // survive the apply below.
        boolean firstStart = getFirstStart();
        String deviceId = getImei();
        prefs.edit().clear()
                .putBoolean(KEY_FIRST_START, firstStart)
                .putString(KEY_DEVICE_ID, deviceId)
                .apply();
    }

    private String get(String key) {
        // Callers never get null from the string getters, so they can compare or concatenate the
        // result without a check.
        String value = prefs.getString(key, "");
        return value == null ? "" : value;
    }

    private void put(String key, String value) {
        // Each single-value setter commits its own edit, so several setters in a row mean several
        // background writes.
        prefs.edit().putString(key, value).apply();
    }

    public String getUsername() {
        return get(KEY_USERNAME);
    }

    public String getPassword() {
        return get(KEY_PASSWORD);
    }

    public void setPassword(String password) {
        put(KEY_PASSWORD, password);
    }

    public String getId() {
        return get(KEY_ID);
    }

    /** A stable id of this install, sent where the API asks for the device IMEI. */
    public String getImei() {
        String id = prefs.getString(KEY_DEVICE_ID, null);
        // Once stored, the id is reused from prefs and survives clear, so it stays the same for
        // this install until the app data is wiped.
        if (id == null || id.isEmpty()) {
            // ANDROID_ID is tried first, then a random UUID when that is null or empty. Either way
            // the result is stored, so later calls return the same value even if ANDROID_ID
            // changes.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString();
            }
            put(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public String getName() {
        return get(KEY_NAME);
    }

    public void setName(String name) {
        put(KEY_NAME, name);
    }

    public String getHp() {
        return get(KEY_HP);
    }

    public void setHp(String hp) {
        put(KEY_HP, hp);
    }

    public String getEmail() {
        return get(KEY_EMAIL);
    }

    public void setEmail(String email) {
        put(KEY_EMAIL, email);
    }

    public String getBornPlace() {
        return get(KEY_BORN_PLACE);
    }

    public void setBornPlace(String bornPlace) {
        put(KEY_BORN_PLACE, bornPlace);
    }

    public String getBornDate() {
        return get(KEY_BORN_DATE);
    }

    public void setBornDate(String bornDate) {
        put(KEY_BORN_DATE, bornDate);
    }

    public String getAddress() {
        return get(KEY_ADDRESS);
    }

    public void setAddress(String address) {
        put(KEY_ADDRESS, address);
    }

    public String getTown() {
        return get(KEY_TOWN);
    }

    public void setTown(String town) {
        put(KEY_TOWN, town);
    }

    public String getProvince() {
        return get(KEY_PROVINCE);
    }

    public void setProvince(String province) {
        put(KEY_PROVINCE, province);
    }

    public String getPostcode() {
        return get(KEY_POSTCODE);
    }

    public void setPostcode(String postcode) {
        put(KEY_POSTCODE, postcode);
    }

    public void setSaldo(String saldo) {
        put(KEY_SALDO, saldo);
    }

    public String getIsPremium() {
        return get(KEY_IS_PREMIUM);
    }

    public String getStrukTitle() {
        return get(KEY_STRUK_TITLE);
    }

    public void setStrukTitle(String strukTitle) {
        put(KEY_STRUK_TITLE, strukTitle);
    }

    public String getStrukLoket() {
        return get(KEY_STRUK_LOKET);
    }

    public void setStrukLoket(String strukLoket) {
        put(KEY_STRUK_LOKET, strukLoket);
    }

    public String getStrukTelp() {
        return get(KEY_STRUK_TELP);
    }

    public void setStrukTelp(String strukTelp) {
        put(KEY_STRUK_TELP, strukTelp);
    }

    public String getStrukEmail() {
        return get(KEY_STRUK_EMAIL);
    }

    /** "dd/MM/yyyy HH:mm:ss" of the pending manual deposit request, or "". */
    public String getStateDepositTime() {
        return get(KEY_STATE_DEPOSIT_TIME);
    }

    public void setStateDepositTime(String time) {
        put(KEY_STATE_DEPOSIT_TIME, time);
    }

    /** The directory that FileUtils writes receipts into; the app's external files dir by default. */
    public String getStoragePath() {
        // getExternalFilesDir returns null when shared storage is unavailable, for example when
        // unmounted, so the internal files dir is the fallback. Both are app-specific directories
        // that need no storage permission.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public boolean isNotificationEnabled() {
        // Defaults to true, so notifications count as on until false is stored under this key; no
        // setter in this class writes it.
        return prefs.getBoolean(KEY_NOTIFICATION, true);
    }

    public boolean getFirstStart() {
        // True on a fresh install until setFirstStart(false) is called; clear carries the current
        // value over.
        return prefs.getBoolean(KEY_FIRST_START, true);
    }

    public void setFirstStart(boolean firstStart) {
        prefs.edit().putBoolean(KEY_FIRST_START, firstStart).apply();
    }
}
