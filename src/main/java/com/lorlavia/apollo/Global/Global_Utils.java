/*
 * Gathers static helpers that screens share. Key/value strings are saved, read and cleared in one
 * private SharedPreferences file, and a single progress dialog is kept in a static field between
 * show and hide. Server timestamp and time strings are reformatted, with null returned when
 * parsing fails. There are also checks for connectivity, keyboard hiding, a device identifier
 * lookup and a bottom-anchored error dialog. The public static lists, set and flags are mutable
 * state that other code sets and reads.
 */
package com.lorlavia.apollo.Global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.util.ArraySet;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorlavia.apollo.Model.Drg_Icd10_Procs_Model;
import com.lorlavia.apollo.Model.ServiceCategories_Model;
import com.lorlavia.apollo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class Global_Utils {

    /**
     * Every preferences helper in this class opens the file under this name. Changing it leaves
     * values saved under the old name unread.
     */
    public static String pref_name = "Apollo_Pref";
    /**
     * Only the latest progress dialog is held. A second showProgressBar first closes the one still
     * up, so none is left on screen without a reference.
     */
    public static Dialog dialog;

    /**
     * These lists have no initializer here, so they stay null until other code assigns them.
     */
    public static ArrayList<String> searchSuggestions_GuidelineTitlesList;
    public static ArrayList<String> searchSuggestions_GuidelineNoList;
    public static ArrayList<String> serviceCategory_spinnerList;
    public static List<ServiceCategories_Model> serviceCategories_modelList;
    public static List<Drg_Icd10_Procs_Model> details_models;
    public static boolean IsSettingData = true;

    public static String RecordsPerPage = "25";
    public static int visibleThreshold = 5;
    /**
     * A set, so adding a value that is already present leaves it unchanged.
     */
    public static Set<String> selectedSearchProgram = new ArraySet<>();


    public static void showProgressBar(Context context) {
        // One whose screen is gone was already taken off by the system, and dismissing it would throw.
        if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().isAttachedToWindow())
            dialog.dismiss();
        dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Panel);
        dialog.setContentView(R.layout.item_loading);
        // Not cancelable, so the back button cannot close it, and it stays up until
        // hideProgressBar dismisses it.
        dialog.setCancelable(false);
        dialog.show();

    }

    public static void hideProgressBar(Context context)
    {
        // This dismisses whichever dialog the static field holds, so a showProgressBar call must
        // come first, because the field starts null.
        dialog.dismiss();
    }

    public static boolean isInternetAvailable(final Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi are checked, and it returns true if either is connected. Other
        // network types, and a radio the device lacks (null), count as offline.
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    public static String dateConverter(String s) {
        String date = null;
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads. Parsing and formatting both use the default time zone, so the date
        // fields carry over unchanged and the time of day is dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        try {
            Date date1 = dateFormat.parse(s);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM-dd-yyyy");
            date = dateFormat1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // This is null when the input does not match the pattern.
        return date;
    }

    /**
     * Reads "yyyy-MM-dd'T'HH:mm:ss" (24-hour) and keeps the time as "MM-dd-yyyy HH:mm:ss". Returns
     * null on a parse failure.
     */
    public static String dateTimeConverter(String s) {
        String date = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date1 = dateFormat.parse(s);
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
            date = dateFormat1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String convertedTimeString(String s) {
        String time = null;

        try {
            final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

            // The input is parsed in the default time zone and measured against the current clock.
            // A past time gives text such as "5 minutes ago", and a future time gives "in 5
            // minutes".
            Long now = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
            Date date = sdf.parse(s);

            // SECOND_IN_MILLIS is the smallest unit the text may use, so spans under a minute are
            // reported in seconds.
            time = DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.SECOND_IN_MILLIS).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String TimeConverter(String s) {
        String time = null;
        // The 24-hour input is rewritten in 12-hour form. In an English locale, "13:05" parses to
        // 13:05 and formats as "01:05 PM", and "9:30" becomes "09:30 AM".
        SimpleDateFormat dateFormat = new SimpleDateFormat("H:mm");
        try {
            Date date = dateFormat.parse(s);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            time = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }


    public static void SaveValueInSharedPreferences(Context context, String validKey, String validvalue) {

        SharedPreferences.Editor Prefeditor = context.getSharedPreferences(pref_name,
                context.MODE_PRIVATE).edit();

        Prefeditor.putString(validKey, validvalue);
        // commit writes to storage synchronously and blocks the caller until the write is done, so
        // a value saved here is on disk before the next line runs.
        Prefeditor.commit();
    }

    public static String GetValueFromSharedPreferences(Context context, String validkey, String validdefaultvalue) {

        SharedPreferences pref1 = context.getSharedPreferences(pref_name,
                context.MODE_PRIVATE);
        // The default is returned when the key has never been saved or has been removed.
        return pref1.getString(validkey, validdefaultvalue);

    }

    /** The Authorization header value: token_type and access_token joined by one space. */
    public static String authorization(Context context) {
        // With token_type "Bearer" and access_token "abc", this returns "Bearer abc".
        return GetValueFromSharedPreferences(context, "token_type", "") + " " + GetValueFromSharedPreferences(context, "access_token", "");
    }

    /**
     * Despite the name, this overload removes only the one key passed in.
     */
    public static void ClearAllDataFromSharedPreferences(Context context, String validKey) {

        SharedPreferences.Editor Prefeditor = context.getSharedPreferences(pref_name,
                context.MODE_PRIVATE).edit();

        Prefeditor.remove(validKey);
        Prefeditor.commit();
    }

    public static void ClearAllDataFromSharedPreferences(Context context) {

        SharedPreferences.Editor Prefeditor = context.getSharedPreferences(pref_name,
                context.MODE_PRIVATE).edit();

        // This removes every key in the file, including the two that authorization reads.
        Prefeditor.clear();
        Prefeditor.commit();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With nothing focused, a new View is used so the call has a non-null view. Its window
        // token is null, because that view is never attached.
        if (focusedView == null) focusedView = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public static boolean isNullOrEmpty(String s) {
        // This is true for "" and for the text "null" in any case. s itself must be non-null, or
        // isEmpty throws.
        return (s.isEmpty() || s.equalsIgnoreCase("null")) ? true : false;
    }

    @SuppressLint("MissingPermission")
    public static String getMachineId(Context context) {
        String machineId = "0007";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Each source is tried in turn (subscriber id, then device id, then the Android id), and
        // the first non-null one wins. If all three are null, the initial default is returned.
        String subscriberId = telephonyManager.getSubscriberId();
        if (subscriberId != null)
            machineId = subscriberId;
        else {
            subscriberId = telephonyManager.getDeviceId();
            if (subscriberId != null)
                machineId = subscriberId;
            else {
                String AndroidId = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (AndroidId != null)
                    machineId = AndroidId;
            }
        }
        return machineId;
    }

    public static void showErrorDialog(Context context, String s_title, String s_errorMessage) {
        // A local dialog, separate from the static progress dialog, so showing an error does not
        // replace or dismiss that one.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.error_dialog_layout);
        dialog.setTitle(s_title);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        // Full width with wrap-content height, anchored to the bottom, and with the dimming flag
        // cleared so the screen behind is not darkened.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        final TextView title, message;
        Button buttonLeft;

        // The layout must contain these three ids. Otherwise findViewById returns null and the
        // setText or setOnClickListener calls below throw.
        title = dialog.findViewById(R.id.dialogHeader);
        message = dialog.findViewById(R.id.dialogMessage);
        buttonLeft = dialog.findViewById(R.id.buttonLeft);

        title.setText(s_title);
        message.setText(s_errorMessage);

        // Tapping the button, pressing back or touching outside (the dialog is cancelable) all
        // close it.
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
