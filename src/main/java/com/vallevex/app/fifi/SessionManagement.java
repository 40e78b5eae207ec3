package com.vallevex.app.fifi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManagement{

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "AppStore";

     // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // Keys for the stored user details
    String KEY_EMAIL = "email";

    String KEY_TOKEN = "token";

    String KEY_USRID = "id";

    String KEY_FNAME = "fname";

    String KEY_LNAME = "lname";

    String KEY_FID = "fid";

    String KEY_TID = "tid";

    String KEY_DOB = "dob";

    String KEY_PIC = "pic";

    String KEY_PASS = "pass";

    // Constructor
    public SessionManagement(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    //Create login session
    public void createLoginSession(String token, String fname, String lname, String email, String dob, String pic, String pass, String usrid, String fid, String tid){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing token in pref
        editor.putString(KEY_TOKEN, token);

        // Storing firstname in pref
        editor.putString(KEY_FNAME, fname);

        // Storing lastname in pref
        editor.putString(KEY_LNAME, lname);

        // Storing email in pref
        editor.putString(KEY_EMAIL, email);

        //Storing dob in pref
        editor.putString(KEY_DOB, dob);

        //Storing pic in pref
        editor.putString(KEY_PIC, pic);

        //The password is not kept on the device: drop any that an older session stored
        editor.remove(KEY_PASS);

        //Storing userId in pref
        editor.putString(KEY_USRID, usrid);

        //Storing FID in pref
        editor.putString(KEY_FID, fid);

        //Storing TID in pref
        editor.putString(KEY_TID, tid);
        // commit changes
        editor.commit();
    }

    /**
     * Check login method checks user login status
     * It currently takes no action either way
     * */
    public void checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){

        }

    }



    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // user token
        user.put(KEY_TOKEN, pref.getString(KEY_TOKEN, null));

        // user firstname
        user.put(KEY_FNAME, pref.getString(KEY_FNAME, null));

        // user lastname
        user.put(KEY_LNAME, pref.getString(KEY_LNAME, null));

        // user email
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        // user date of birth
        user.put(KEY_DOB, pref.getString(KEY_DOB, null));

        // user profile pic
        user.put(KEY_PIC, pref.getString(KEY_PIC, null));

        // user password
        user.put(KEY_PASS, pref.getString(KEY_PASS, null));

        // user user id
        user.put(KEY_USRID, pref.getString(KEY_USRID, null));

        // user fid
        user.put(KEY_FID, pref.getString(KEY_FID, null));

        // user tid
        user.put(KEY_TID, pref.getString(KEY_TID, null));

        // return user
        return user;
    }

    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();

    }


    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

}
