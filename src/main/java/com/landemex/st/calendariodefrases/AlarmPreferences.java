/*
 * Stores the daily-notification time and three on/off flags in the app's private
 * shared-preferences file "Prefs". Each setter opens an editor, writes one key and applies it.
 * Each getter re-fetches the preferences and falls back to a default when the key was never
 * written: 08:00 for the time, notifications on, not persistent, first time true. The only state
 * the class keeps is the context, so any number of instances can share the same values.
 */
package com.landemex.st.calendariodefrases;

import android.content.Context;
import android.content.SharedPreferences;

public class AlarmPreferences {
    private final String prefsName = "Prefs";
    private final String hourKey = "Hour";
    private final String minuteKey = "Minute";
    private final String notifyKey = "Notify";
    private final String persistNotifyKey = "PersistNotify";
    private final String firstTimeKey = "FirstTime";

    /**
     * Must be non-null, because every getter and setter resolves the preferences through it on
     * each call.
     */
    private Context context;

    public AlarmPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences getPrefs(){
        return context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
    }

    public void setNotify(Boolean notify){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(notifyKey,notify);
        // apply() writes to disk in the background, but the in-memory value is updated at once, so
        // a getter called right after sees the new value.
        editor.apply();
    }

    public Integer getHour(){
        // Defaults to 8 and getMinute defaults to 0, so an unsaved schedule reads as 08:00.
        return getPrefs().getInt(hourKey,8);
    }

    public void setHour(Integer hour) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(hourKey, hour);
        editor.apply();
    }

    public Integer getMinute() {
        return getPrefs().getInt(minuteKey,0);
    }

    public void setPersistNotify(Boolean persistNotify){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(persistNotifyKey,persistNotify);
        editor.apply();
    }

    public void setMinute(Integer minute) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(minuteKey, minute);
        editor.apply();
    }

    public Boolean getNotify(){
        // Defaults to true, so notifications count as enabled until the user saves the options
        // screen.
        return getPrefs().getBoolean(notifyKey,true);
    }

    public void setFirstTime(Boolean firstTime){
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(firstTimeKey,firstTime);
        editor.apply();
    }

    public Boolean getPersistNotify(){
        return getPrefs().getBoolean(persistNotifyKey,false);
    }

    public Boolean getFirstTime(){
        return getPrefs().getBoolean(firstTimeKey,true);
    }

}
