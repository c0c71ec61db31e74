/*
 * Stores and reads the app's session, profile, ad, notification and display settings in one
 * private SharedPreferences file named "act". Keys are mostly PrefKey and CalculatorField constant
 * names, plus a few literal strings. Setters take a fresh editor, put their values and commit
 * synchronously, so a read right after a set sees the new value, and getters fall back to defaults
 * when a key is absent. Login state combines two flags. The banner, coaching, native and
 * full-screen ad getters all turn off once the remove-ad purchase flag is set. clearPreferences
 * wipes every key; redirectToLogin and resetSession call it before sending the user back to login.
 */
package com.cylabex.acts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cylabex.acts.data.CalculatorState;
import com.cylabex.acts.data.CodeItem;
import com.cylabex.acts.login.ActivityLogin;
import com.cylabex.acts.navigation.NavigationHelper;

import java.util.Date;
import java.util.Set;

import static com.cylabex.acts.AppPreferences.PrefKey.*;

public class AppPreferences {

    /**
     * Shared copy handed out by getInstance; the public constructor still lets callers build
     * separate copies over the same file, as BaseFragmentActivity does.
     */
    private static AppPreferences instance;
    private SharedPreferences prefs;
    /**
     * Most setters replace this with a fresh edit(), but setGcmToken and setGcmRegId put into
     * whatever editor is currently held here.
     */
    private SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences("act", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    /**
     * Creates the shared copy lazily on the first call, from the application context returned by
     * AppController.getInstance(); the context argument is not read.
     */
    public static AppPreferences getInstance(@SuppressWarnings("unused") Context context) {

        if (instance == null) {
            instance = new AppPreferences(AppController.getInstance());
        }
        return instance;
    }

    public String getQualificationId() {
        return prefs.getString(QUALIFICATION_ID.name(), null);
    }

    /**
     * A stored time of 0, or no stored time, reads back as null; any other value becomes a Date
     * from those epoch milliseconds.
     */
    public Date getSodDate() {
        return prefs.getLong(SOD_DATE.name(), 0) != 0 ? new Date(prefs.getLong(SOD_DATE.name(), 0)) : null;
    }

    public String getSectionOfTheDay() {
        return prefs.getString(SECTION_OF_THE_DAY.name(), null);
    }

    /**
     * Defaults to true, so the leaderboard shows until it is explicitly turned off.
     */
    public boolean getShowLeaderboard() {
        return prefs.getBoolean(SHOW_LEADERBOARD.name(), true);
    }

    /**
     * Returns null when no list has ever been saved.
     */
    public Set<String> getTempDownloadList() {
        return prefs.getStringSet(TEMP_DOWNLOAD_LIST.name(), null);
    }

    /**
     * Defaults to an empty string rather than null, unlike most other profile getters here.
     */
    public String getMemberIdStr() {
        return prefs.getString(MEMBER_ID_STR.name(), "");
    }

    public String getAppVersionCode() {
        return prefs.getString(APP_VERSION_CODE.name(), null);
    }

    public boolean isPayedToRemoveAd() {
        return prefs.getBoolean(PAYED_TO_REMOVE_AD.name(), false);
    }

    /**
     * Counts up from a missing value of -1 but stops once the count is positive: -1 becomes 0, 0
     * becomes 1, and 1 or more is written back unchanged. So the first call marks a first run
     * (isFirstRun true) and the second call ends it.
     */
    public void incrementFirstRun() {
        final int firstRun = prefs.getInt(FIRST_RUN.name(), -1);

        final int newFirstRun = firstRun <= 0 ? firstRun + 1 : firstRun;

        this.editor = prefs.edit();

        editor.putInt(FIRST_RUN.name(), newFirstRun);

        // Commit the edits!
        editor.commit();
    }

    public boolean isFirstRun() {

        int firstRun = prefs.getInt(FIRST_RUN.name(), -1);

        // True only while the stored counter is exactly 0, that is after one call to
        // incrementFirstRun; a missing key (-1) or any later count gives false.
        return prefs.getInt(FIRST_RUN.name(), -1) == 0;

    }

    /**
     * Needs both the login flag and a completed profile; because IS_PROFILE_INCOMPLETE defaults to
     * true, a missing profile flag counts as not logged in.
     */
    public boolean isLoggedIn() {
        return prefs.getBoolean(IS_LOGGED_IN.name(), false) && !prefs.getBoolean(IS_PROFILE_INCOMPLETE
                .name(), true);
    }

    public boolean isNightModeOn() {
        return prefs.getBoolean(NIGHT_MODE_ON.name(), false);
    }

    public boolean isProfileIncomplete() {
        return prefs.getBoolean(IS_PROFILE_INCOMPLETE.name(), true);
    }

    /**
     * Wipes every stored setting and the app data that deleteAppDataExceptLib removes, then starts
     * the login activity from the given context.
     */
    public void redirectToLogin(Context context) {

        clearPreferences();

        Utility.deleteAppDataExceptLib(context);

        Intent login = ActivityLogin.newIntent(context);
        context.startActivity(login);
    }

    /**
     * Same wipe as redirectToLogin plus clearing all caches, but opens login through the
     * NavigationHelper; BaseFragmentActivity calls this on resume whenever isLoggedIn is false.
     */
    public void resetSession(NavigationHelper fragmentNavigator, Context context) {
        clearPreferences();

        Utility.deleteAppDataExceptLib(context);
        Utility.clearAllCaches();
        fragmentNavigator.openLogin(context, true);
    }

    /**
     * Stores the code item's HSN code, commodity and rate plus the calculator type under
     * CalculatorField names; getHsnDetails rebuilds the state only when HSN_CODE is present.
     */
    public void saveHsnDetails(CalculatorState hsnDetails) {
        this.editor = prefs.edit();

        editor.putString(CalculatorField.HSN_CODE.name(), hsnDetails.getCodeItem().getHsnCode());
        editor.putString(CalculatorField.COMMODITY.name(), hsnDetails.getCodeItem().getCommodity());
        editor.putString(CalculatorField.RATE.name(), hsnDetails.getCodeItem().getRate());
        editor.putString(CalculatorField.TYPE.name(), hsnDetails.getType());

        // Commit the edits!
        editor.commit();
    }

    public void setTempDownloadList(Set<String> list) {
        this.editor = prefs.edit();

        editor.putStringSet(TEMP_DOWNLOAD_LIST.name(), list);

        // Commit the edits!
        editor.commit();
    }

    public void setPayedToRemoveAd(boolean status) {
        this.editor = prefs.edit();

        editor.putBoolean(PAYED_TO_REMOVE_AD.name(), status);

        // Commit the edits!
        editor.commit();
    }

    public void setSearchHistory(String searchHistoryJson) {
        this.editor = prefs.edit();

        editor.putString(SEARCH_HISTORY.name(), searchHistoryJson);

        // Commit the edits!
        editor.commit();
    }

    /**
     * getDefaultInitialTabFragment reads this back and returns 1 when nothing was saved.
     */
    public void setDefaultInitialTabFragment(int tab) {
        this.editor = prefs.edit();

        editor.putInt(DEFAULT_INITIAL_TAB_FRAGMENT.name(), tab);

        // Commit the edits!
        editor.commit();
    }

    public void setEnableBannerAd(boolean statusTag) {
        this.editor = prefs.edit();

        editor.putBoolean(ENABLE_BANNER_AD.name(), statusTag);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Stored as an int status rather than a flag; getEnableCoachingAd returns it unchanged unless
     * the remove-ad purchase is set.
     */
    public void setEnableCoachingAd(int statusTag) {
        this.editor = prefs.edit();

        editor.putInt(ENABLE_COACHING_AD.name(), statusTag);

        // Commit the edits!
        editor.commit();
    }

    public void setEnableFullSectionAd(boolean statusTag) {
        this.editor = prefs.edit();

        editor.putBoolean(ENABLE_FULL_SECTION_AD.name(), statusTag);

        // Commit the edits!
        editor.commit();
    }

    public void setEnableFullWebviewAd(boolean statusTag) {
        this.editor = prefs.edit();

        editor.putBoolean(ENABLE_FULL_WEBVIEW_AD.name(), statusTag);

        // Commit the edits!
        editor.commit();
    }

    public void setEnableInterlinking(boolean statusTag) {
        this.editor = prefs.edit();

        editor.putBoolean(ENABLE_INTERLINKING.name(), statusTag);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Written as an int; getNativeAdEnabled also accepts a boolean left under the same key.
     */
    public void setEnableNativeAd(int statusTag) {
        this.editor = prefs.edit();

        editor.putInt(ENABLE_NATIVE_AD.name(), statusTag);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Removes every key in the file, including login, profile, ad flags and the literal gcm keys,
     * and commits at once.
     */
    public void clearPreferences() {
        this.editor = prefs.edit();

        editor.clear();
        // Commit the edits!
        editor.commit();
    }

    public void setFilterCategory(String category) {
        this.editor = prefs.edit();

        editor.putString(FILTER_CATEGORY.name(), category);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Expects a positional array of at least 12 entries: 1 member id, 2 name, 3 email, 4 avatar
     * URL, 5 mobile-verified, 6 profile-incomplete, 7 city, 8 qualification, 9 mobile, 10 date of
     * birth, 11 registration number, and an optional 12 country id; entry 0 is not read. A shorter
     * array throws ArrayIndexOutOfBoundsException before the commit, so nothing is saved.
     */
    public void saveLoginDetails(String[] data) {

        // Only the exact string "1" marks the profile incomplete; any other value, including
        // "true", counts as complete.
        boolean isProfileIncomplete = data[6].equals("1");

        this.editor = prefs.edit();

        // Sets IS_LOGGED_IN unconditionally, but isLoggedIn still reports false while the profile
        // flag saved below is true.
        editor.putBoolean(IS_LOGGED_IN.name(), true);

        editor.putString(EMAIL_STR.name(), data[3]);
        editor.putString(MEMBER_ID_STR.name(), data[1]);
        editor.putString(AVATAR_URL.name(), data[4]);
        editor.putString(NAME_STR.name(), data[2]);
        // Boolean.valueOf is true only for "true" in any letter case, so a "1" here stores false.
        editor.putBoolean(IS_MOBILE_VERIFIED.name(), Boolean.valueOf(data[5]));
        editor.putBoolean(IS_PROFILE_INCOMPLETE.name(), isProfileIncomplete);
        editor.putString(CITY_ID.name(), data[7]);
        editor.putString(QUALIFICATION_ID.name(), data[8]);
        editor.putString(MOBILE.name(), data[9]);
        editor.putString(DOB.name(), data[10]);
        editor.putString(CA_REG_NUMBER.name(), data[11]);

        // Country is optional; with exactly 12 entries, any country id stored earlier keeps its
        // value.
        if (data.length > 12)
            editor.putString(COUNTRY_ID.name(), data[12]);


        // Commit the edits!
        editor.commit();
    }

    public void setGcmIdAlreadySent(boolean sentTag) {
        this.editor = prefs.edit();

        editor.putBoolean(GCM_ID_ALREADY_SENT.name(), sentTag);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Defaults to true, so interlinking is on until a setter turns it off.
     */
    public boolean isInterlinkingEnabled() {
        return prefs.getBoolean(ENABLE_INTERLINKING.name(), true);
    }

    public void setProfileIncomplete(boolean tag) {
        this.editor = prefs.edit();

        editor.putBoolean(IS_PROFILE_INCOMPLETE.name(), tag);

        // Commit the edits!
        editor.commit();
    }

    public String getAvatarUrl() {
        return prefs.getString(AVATAR_URL.name(), null);
    }

    public void setNightModeOn(boolean nightModeOn) {
        this.editor = prefs.edit();

        editor.putBoolean(NIGHT_MODE_ON.name(), nightModeOn);

        // Commit the edits!
        editor.commit();
    }

    public String getCaRegNumber() {
        return prefs.getString(CA_REG_NUMBER.name(), null);
    }

    /**
     * The date must be non-null; its time is stored as epoch milliseconds and read back by
     * getSodDate.
     */
    public void setSectionOfTheDay(String s, Date date) {
        this.editor = prefs.edit();

        editor.putString(SECTION_OF_THE_DAY.name(), s);
        editor.putLong(SOD_DATE.name(), date.getTime());

        // Commit the edits!
        editor.commit();
    }

    /**
     * Returns null unless an HSN code has been saved; otherwise the rebuilt CodeItem carries
     * whatever commodity, rate and type are stored.
     */
    public CalculatorState getHsnDetails() {
        CalculatorState calculatorState = null;

        if (prefs.getString(CalculatorField.HSN_CODE.name(), null) != null) {

            String hsn_code = prefs.getString(CalculatorField.HSN_CODE.name(), null);
            String commodity = prefs.getString(CalculatorField.COMMODITY.name(), null);
            String rate = prefs.getString(CalculatorField.RATE.name(), null);
            String type = prefs.getString(CalculatorField.TYPE.name(), null);

            CodeItem codeItem = new CodeItem();
            codeItem.setHsnCode(hsn_code);
            codeItem.setCommodity(commodity);
            codeItem.setRate(rate);


            calculatorState = new CalculatorState(codeItem, type);

        }

        return calculatorState;
    }

    public void setSectionReload(boolean status) {
        this.editor = prefs.edit();

        editor.putBoolean(SECTION_RELOAD.name(), status);

        // Commit the edits!
        editor.commit();
    }

    public String getCityId() {
        return prefs.getString(CITY_ID.name(), null);
    }

    public void setShouldSync(boolean status) {
        this.editor = prefs.edit();

        editor.putBoolean(SHOULD_SYNC.name(), status);

        // Commit the edits!
        editor.commit();
    }

    public String getCountryId() {
        return prefs.getString(COUNTRY_ID.name(), null);
    }

    public void setShowLeaderboard(boolean showLeaderboard) {
        this.editor = prefs.edit();

        editor.putBoolean(SHOW_LEADERBOARD.name(), showLeaderboard);

        // Commit the edits!
        editor.commit();
    }

    public String getDob() {
        return prefs.getString(DOB.name(), null);
    }

    public void setAppVersionCode(String appVersionCode) {
        this.editor = prefs.edit();

        editor.putString(APP_VERSION_CODE.name(), appVersionCode);

        // Commit the edits!
        editor.commit();
    }

    public int getDefaultInitialTabFragment() {
        return prefs.getInt(DEFAULT_INITIAL_TAB_FRAGMENT.name(), 1);
    }

    /**
     * Returns a DisplayState constant's name as a plain string, defaulting to DO_NOT_DISPLAY.
     */
    public String getOverlayActivityWebCommon() {
        return prefs.getString(OVERLAY_ACTIVITY_WEB_COMMON.name(), DisplayState.DO_NOT_DISPLAY.name());
    }

    public boolean isDisplayAdInSection() {
        return prefs.getBoolean(DISPLAY_AD_IN_SECTION.name(), false);
    }

    /**
     * Uses the literal key "gcm_status" rather than a PrefKey name; isGcmStatus reads the same
     * literal.
     */
    public void setGcmStatus(boolean sentTag) {
        this.editor = prefs.edit();

        editor.putBoolean("gcm_status", sentTag);

        // Commit the edits!
        editor.commit();
    }

    public String getEmail() {
        return prefs.getString(EMAIL_STR.name(), null);
    }

    /**
     * Puts into the editor field as it stands, without calling prefs.edit() first, then commits.
     */
    public void setGcmToken(String token) {

        editor.putString(GCM_TOKEN.name(), token);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Enabled only when the banner flag is true and the remove-ad purchase flag is false; missing
     * flags give false.
     */
    public boolean isBannerAdEnabled() {

        return prefs.getBoolean(ENABLE_BANNER_AD.name(), false) && !isPayedToRemoveAd();
    }


    public void setGcmRegId(String token) {

        editor.putString("gcm_reg_id", token);

        // Commit the edits!
        editor.commit();
    }


    /**
     * Returns the stored coaching status, or 0 when the remove-ad purchase is set or nothing was
     * stored.
     */
    public int getEnableCoachingAd() {
        final int statusTag = prefs.getInt(ENABLE_COACHING_AD.name(), 0);

        return !isPayedToRemoveAd() ? statusTag : 0;
    }

    public boolean isFullSectionAdEnabled() {
        return prefs.getBoolean(ENABLE_FULL_SECTION_AD.name(), false) && !isPayedToRemoveAd();
    }

    /**
     * Partial profile update: only these three keys change, and the other profile fields keep
     * their values.
     */
    public void saveCityQualificationMobile(String city, String qualification, String mobile) {

        this.editor = prefs.edit();
        editor.putString(CITY_ID.name(), city);
        editor.putString(QUALIFICATION_ID.name(), qualification);
        editor.putString(MOBILE.name(), mobile);

        editor.commit();
    }

    public void setNoOfNotifications(int counter) {
        this.editor = prefs.edit();

        editor.putInt(NO_OF_NOTIFICATIONS.name(), counter);

        // Commit the edits!
        editor.commit();
    }

    public boolean isFullWebviewAdEnabled() {
        return prefs.getBoolean(ENABLE_FULL_WEBVIEW_AD.name(), false) && !isPayedToRemoveAd();
    }

    /**
     * Overwrites six profile fields in one commit; name, email and the login flags keep their
     * values.
     */
    public void saveProfileDetails(String cityId, String qualificationId, String
            countryId, String mobile,
                                   String registrationNumber, String dob) {


        this.editor = prefs.edit();

        editor.putString(CITY_ID.name(), cityId);
        editor.putString(COUNTRY_ID.name(), countryId);

        editor.putString(QUALIFICATION_ID.name(), qualificationId);
        editor.putString(MOBILE.name(), mobile);
        editor.putString(CA_REG_NUMBER.name(), registrationNumber);
        editor.putString(DOB.name(), dob);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Returns 0 when the purchase flag is set. Otherwise it returns the int status, or 1 or 0 for
     * a boolean left under the key, or 0 if reading fails any other way.
     */
    public int getNativeAdEnabled() {

        int statusTag = 0;
        try {
            statusTag = prefs.getInt(ENABLE_NATIVE_AD.name(), 0);

        } catch (ClassCastException e) {
            // older versions stored this flag as a boolean
            statusTag = prefs.getBoolean(ENABLE_NATIVE_AD.name(), false) ? 1 : 0;

        } catch (Exception e) {

        }

        return !isPayedToRemoveAd() ? statusTag : 0;
    }

    @SuppressWarnings("SameParameterValue")
    void setAppSessionId(String appSessionId) {
        this.editor = prefs.edit();

        editor.putString(APP_SESSION_ID.name(), appSessionId);

        // Commit the edits!
        editor.commit();
    }

    public boolean isInSectionHighlightEnabled() {
        return prefs.getBoolean(ENABLE_IN_SECTION_HIGHLIGHT.name(), true);
    }

    public String getFilterCategory() {
        return prefs.getString(FILTER_CATEGORY.name(), "");
    }

    /**
     * Reads the literal key "gcm_reg_id" written by setGcmRegId, returning null if it was never
     * set.
     */
    public String getGcmRegId() {
        return prefs.getString("gcm_reg_id", null);
    }

    @SuppressWarnings("unused")
    public boolean isGcmStatus() {
        return prefs.getBoolean("gcm_status", false);
    }

    /**
     * Defaults to an empty string rather than null.
     */
    public String getGcmToken() {
        return prefs.getString(GCM_TOKEN.name(), "");
    }

    public String getMobile() {
        return prefs.getString(MOBILE.name(), null);
    }

    @SuppressWarnings("unused")
    public String getName() {
        return prefs.getString(NAME_STR.name(), null);
    }

    public int getNoOfNotifications() {
        return prefs.getInt(NO_OF_NOTIFICATIONS.name(), 0);
    }

    /**
     * Values whose names are stored as strings, as under OVERLAY_ACTIVITY_WEB_COMMON.
     */
    public enum DisplayState {
        DO_NOT_DISPLAY,
        SHOULD_DISPLAY,
        DISPLAYED_ONCE
    }

    /**
     * Key names for the calculator state; saveHsnDetails and getHsnDetails use the first four.
     */
    public enum CalculatorField {
        HSN_CODE,
        COMMODITY,
        RATE,
        TYPE,
        AMOUNT,
        QUANTITY
    }

    /**
     * Each constant's name() is the stored key string, so renaming a constant leaves any value
     * saved under the old name unreachable.
     */
    public enum PrefKey {
        EMAIL_STR,
        NAME_STR,
        MEMBER_ID_STR,
        AVATAR_URL,
        GCM_REG_ID_STR,
        IS_LOGGED_IN,
        IS_MOBILE_VERIFIED,
        GCM_REG_DATE_LONG,
        IS_PROFILE_INCOMPLETE,
        APP_SESSION_ID,
        ENABLE_NOTIFICATION,
        SUPPORT_PHONE_NO,
        SHOULD_FORCE_LOGOUT,
        SPECIAL_ALERT,
        CITY_ID,
        COUNTRY_ID,
        QUALIFICATION_ID,
        MOBILE,
        GCM_TOKEN,
        SEARCH_HISTORY,
        DEFAULT_INITIAL_TAB_FRAGMENT,
        OVERLAY_ACTIVITY_WEB_COMMON,
        NO_OF_NOTIFICATIONS,
        GCM_ID_ALREADY_SENT,
        SHOULD_CLEAR_PREF,
        ENABLE_INTERLINKING,
        DISPLAY_AD_IN_SECTION,
        ENABLE_IN_SECTION_HIGHLIGHT,
        APP_VERSION_CODE,
        CALCULATOR_STATE,
        SHOULD_SYNC,
        CA_REG_NUMBER,
        DOB,
        ENABLE_BANNER_AD,
        ENABLE_NATIVE_AD,
        ENABLE_FULL_SECTION_AD,
        ENABLE_FULL_WEBVIEW_AD,
        SHOW_LEADERBOARD,
        FILTER_CATEGORY,
        FULL_SCREEN_AD_COUNT,
        TEMP_DOWNLOAD_LIST,
        PAYED_TO_REMOVE_AD,
        SECTION_RELOAD,
        ENABLE_COACHING_AD,
        NIGHT_MODE_ON,
        SECTION_OF_THE_DAY,
        SOD_DATE,
        FIRST_RUN,
    }
}
