/*
 * Wraps one private SharedPreferences file with typed getters and setters for a first-launch flag,
 * device id, points, ad reward count, ad date, refer code, two check-in dates and offerwall
 * points. The constructor opens the file and creates one editor, which every setter reuses. Each
 * setter writes one key and calls commit, which saves synchronously on the calling thread. Getters
 * return fixed defaults when a key is absent.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("ALL")
public class Pref {
    private SharedPreferences.Editor _editorPref;
    private SharedPreferences _pref;
    private static final String PREF_FILE = "com.deus";


    /**
     * The lint warning is suppressed because edit() is called here without a commit; each setter
     * commits its own change later.
     */
    @SuppressLint("CommitPrefEdits")
    public Pref(Context context) {
        _pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        _editorPref = _pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        _editorPref.putBoolean("IS_FIRST_TIME_LAUNCH", isFirstTime);
        _editorPref.commit();
    }

    /**
     * This returns true until setFirstTimeLaunch(false) has been stored.
     */
    public boolean isFirstTimeLaunch() {
        return _pref.getBoolean("IS_FIRST_TIME_LAUNCH", true);
    }

    public String getDeviceID() {
        return _pref.getString("id", "");
    }

    public void saveDeviceID(String deviceID) {
        _editorPref.putString("id", deviceID);
        _editorPref.commit();
    }

    public long getPoint(){
        return _pref.getLong("point", 0);
    }

    public void savePoint(long points) {
        _editorPref.putLong("point", points);
        _editorPref.commit();
    }

    public int getAdreward() {
        return _pref.getInt("adReward", 0);
    }

    public void setAdreward(int adreward) {
        _editorPref.putInt("adReward", adreward);
        _editorPref.commit();
    }

    /**
     * With no stored adDate, this returns the current date as two-digit day, two-digit month and
     * four-digit year joined by hyphens. It uses the device's default time zone, so the fallback
     * changes at local midnight.
     */
    public String getDate() {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        return _pref.getString("adDate", dateFormat.format(cal.getTime()));
    }

    public void setDate(String date) {
        _editorPref.putString("adDate", date);
        _editorPref.commit();
    }

    public long getReferCode() {
        return _pref.getLong("refer_code", 0);
    }

    public void setReferCode(long referCode) {
        _editorPref.putLong("refer_code", referCode);
        _editorPref.commit();
    }

    /**
     * The key here is "last_checkin_data", which differs from the spin key "last_checkin_date", so
     * the two check-in dates are stored separately.
     */
    public void setLastCheckInDate(String lastCheckInDate) {
        _editorPref.putString("last_checkin_data", lastCheckInDate);
        _editorPref.commit();
    }

    public String getLastCheckinDate() {
        return _pref.getString("last_checkin_data", "");
    }

    public void setLastCheckInDateSpin(String lastCheckInDate) {
        _editorPref.putString("last_checkin_date", lastCheckInDate);
        _editorPref.commit();
    }

    /**
     * The default here is "0", not the empty string the other check-in getter returns.
     */
    public String getLastCheckinDateSpin() {
        return _pref.getString("last_checkin_date", "0");
    }
    /**
     * Offerwall points are stored as a String, apart from the long value handled by savePoint and
     * getPoint.
     */
    public void setOfferwallPoint(String offerwallPoint) {
        _editorPref.putString("offerwallpoint", offerwallPoint);
        _editorPref.commit();
    }
    public String getOfferwallPoint() {
        return _pref.getString("offerwallpoint", "");
    }
}
