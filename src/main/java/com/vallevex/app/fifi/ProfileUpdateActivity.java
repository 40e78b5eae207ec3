/*
 * Lets a logged-in user edit their profile. onCreate binds the views, reads the stored token and
 * email from the session, and starts FetchUserInfo, which loads the user record in the background
 * and then fills the form. The submit button checks the form and runs AsyncHttpTask, which sends
 * names, email and birth date as URL query parameters and the password in a JSON body. A "success"
 * reply rewrites the session and opens TopicSelectionActivity. The get* fields filled by
 * FetchUserInfo are shared with the submit handler, where the social ids choose the validation
 * rule, and with that session rewrite.
 */
package com.vallevex.app.fifi;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdateActivity extends AppCompatActivity {


    /**
     * A snapshot of the form taken on submit; AsyncHttpTask writes these same values into the
     * session on success, so an edit made after tapping submit is not saved.
     */
    String f_name,l_name,e_mail,DOB,pass;

    SessionManagement session;

    @InjectView(R.id.fname)
    EditText fname;


    @InjectView(R.id.lname)
    EditText lname;

    @InjectView(R.id.password)
    EditText password;

    @InjectView(R.id.dob)
    TextView dob;

    @InjectView(R.id.email)
    EditText email;

    @InjectView(R.id.submit)
    Button btn;


    @InjectView(R.id.sociallink)
    Button sociallink;


    @InjectView(R.id.back)
    ImageView back;

    /**
     * Passed to showDialog and matched in onCreateDialog; any other id gets no dialog.
     */
    static final int DATE_PICKER_ID = 1111;


    /**
     * The date the picker opens at: today at first, then the last picked date. month is
     * zero-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Shared by both tasks: FetchUserInfo stores the reply body or the HTTP status message here,
     * and AsyncHttpTask stores the update reply body.
     */
    String response;

    /* variables to get the currently login */
    String gettoken,getstatus,getfname,getlname,getemail,getPassword,getPic,getDOB,getUserId,getFid,getTid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);
        ButterKnife.inject(this);


        session = new SessionManagement(getApplicationContext());
        session.checkLogin();


        // get user session data
        HashMap<String, String> user = session.getUserDetails();


        // Only the token and email come from the session; the rest of the form is filled once
        // FetchUserInfo finishes.
        gettoken = user.get(session.KEY_TOKEN);
        getemail = user.get(session.KEY_EMAIL);

        String urll = "http://api.app.example/api/user/socialauth?email="+Uri.encode(getemail);

        // Loads asynchronously; until it completes, getFid and getTid are null, so a submit in
        // that window is checked with the general-login rule.
        new FetchUserInfo().execute(urll);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        final Calendar c = Calendar.getInstance();

        // start the date picker at the current date
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        // open the date picker when the date field is tapped
        dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // showDialog calls onCreateDialog with this id.
                showDialog(DATE_PICKER_ID);

            }

        });



        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Read at tap time, so the values FetchUserInfo placed in the fields are sent
                // unless the user changed them.
                f_name = fname.getText().toString();
                l_name = lname.getText().toString();
                e_mail = email.getText().toString();
                DOB = dob.getText().toString();
                pass = password.getText().toString();

                // A non-empty social id picks the branch. Every branch requires all five fields to
                // hold non-space text, and only the general branch also requires a password of at
                // least 6 characters, measured before trimming: "abc12" fails and " abc1 " passes.
                if (getFid != null && !getFid.isEmpty()) {
                    if (!f_name.trim().isEmpty() && !l_name.trim().isEmpty() && !e_mail.trim().isEmpty() && !DOB.trim().isEmpty() && !pass.trim().isEmpty()) {

                        // Each value is escaped with Uri.encode, so "Ann Lee" is sent as
                        // "Ann%20Lee"; the password goes to the task as its second execute
                        // argument.
                        String url = "http://api.app.example/api/user/updateprofile?email=" + Uri.encode(e_mail) + "&fname=" + Uri.encode(f_name) + "&lname=" + Uri.encode(l_name) + "&dob=" + Uri.encode(DOB);
                        new AsyncHttpTask().execute(url, pass);

                    } else {

                        Toast.makeText(getApplicationContext(), "Update failed!", Toast.LENGTH_LONG).show();
                    }

                } else if(getTid != null && !getTid.isEmpty()){

                    if (!f_name.trim().isEmpty() && !l_name.trim().isEmpty() && !e_mail.trim().isEmpty() && !DOB.trim().isEmpty() && !pass.trim().isEmpty()) {

                        String url = "http://api.app.example/api/user/updateprofile?email=" + Uri.encode(e_mail) + "&fname=" + Uri.encode(f_name) + "&lname=" + Uri.encode(l_name) + "&dob=" + Uri.encode(DOB);
                        new AsyncHttpTask().execute(url, pass);

                    } else {

                        Toast.makeText(getApplicationContext(), "Update failed!", Toast.LENGTH_LONG).show();
                    }

                }else {

                    if (!f_name.trim().isEmpty() && !l_name.trim().isEmpty() && !e_mail.trim().isEmpty() && !DOB.trim().isEmpty() && !pass.trim().isEmpty() && pass.length() >=6) {

                        String url = "http://api.app.example/api/user/updateprofile?email=" + Uri.encode(e_mail) + "&fname=" + Uri.encode(f_name) + "&lname=" + Uri.encode(l_name) + "&dob=" + Uri.encode(DOB);
                        new AsyncHttpTask().execute(url, pass);

                    } else {

                        Toast.makeText(getApplicationContext(), "Update failed!", Toast.LENGTH_LONG).show();
                    }

                }




            }
        });


    }




    /**
     * Runs when the user confirms a date. It stores the choice for the next opening and writes it
     * as day-month-year. A month index of 0 is shown as 1, and days and months are not
     * zero-padded.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {

            year  = selectedYear;
            month = selectedMonth;
            day   = selectedDay;

            // set selected date into textview
            dob.setText(new StringBuilder().append(day)
                    .append("-").append(month + 1).append("-").append(year));



        }

    };

    /**
     * The dialog starts at the stored year, month and day; an unknown id returns null and no
     * dialog is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:

                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listner to date picker
                return new DatePickerDialog(this, pickerListener, year, month,day);
        }
        return null;
    }


    /**
     * Fetches the current user's record by email and copies it into the get* fields; the form
     * itself is filled only on the main thread, in onPostExecute.
     */
    private class FetchUserInfo extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                // The request address is built from getemail, the session email read in onCreate.
                URL object = new URL("http://api.app.example/api/user/socialauth?email="+Uri.encode(getemail));

                HttpURLConnection con = (HttpURLConnection) object.openConnection();


                con.setDoInput(true);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "application/json");
                con.setRequestMethod("GET");


                BufferedReader br = null;
                StringBuilder sb = new StringBuilder();
                String line;
                // Only HTTP 200 leads to parsing; any other code leaves getstatus unset, so
                // onPostExecute shows the failure toast.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    br = new BufferedReader(new InputStreamReader(con.getInputStream(),"utf-8"));
                    while ((line = br.readLine()) != null) {
                        sb.append(line+"\n");
                    }
                    br.close();

                    response = sb.toString();
                    // The session token is replaced by the reply's Token header, and it becomes
                    // null if that header is absent.
                    gettoken = con.getHeaderField("Token");




                    JSONObject obj = new JSONObject(response);

                    // A missing "status" key throws a JSONException, which is caught below before
                    // any user field is set.
                    getstatus = (String)obj.get("status");

                    JSONObject user = obj.getJSONObject("message");

                    // optString gives an empty string for a missing key, which is why the social
                    // id checks test isEmpty as well as null.
                    getfname = user.optString("fname");
                    getlname = user.optString("lname");
                    getPassword = user.optString("password");
                    getPic = user.optString("profileimg");
                    getDOB = user.optString("dob");
                    getUserId = user.optString("_id");
                    getFid = user.optString("facebook_id");
                    getTid = user.optString("twitter_id");
                    gettoken = con.getHeaderField("Token");


                }else{
                    response = con.getResponseMessage();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try{

                // Compares from the literal side, so a null getstatus after a failed fetch takes
                // the failure branch instead of throwing.
                if ("success".equals(getstatus)) {

                    email.setText(getemail);
                    fname.setText(getfname);
                    lname.setText(getlname);
                    dob.setText(getDOB);
                    // The password from the record fills the password box, so submitting an
                    // unchanged form sends it again.
                    password.setText(getPassword);

                    // getFid is checked before getTid, so an account with both ids gets the first
                    // label, and one with neither gets the general label.
                    if (getFid != null && !getFid.isEmpty()) {

                        sociallink.setText("Connect via Facebook");
                    } else if (getTid != null && !getTid.isEmpty() ) {

                        sociallink.setText("Connect via Twitter");
                    } else {

                        sociallink.setText("Connect via general login");
                    }



                }


                else {

                    Toast.makeText(getApplicationContext(), "Upload failed !", Toast.LENGTH_LONG).show();

                }

            } catch (Exception e){
                e.getStackTrace();
            }
        }
    }


    /**
     * params[0] is the update URL with its query string and params[1] the password. The task
     * yields 1 only when the server answers 200 and the body was read, and 0 for any other code or
     * any exception.
     */
    public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {

                URL url = new URL(params[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("POST");

                // send the profile update request, with the password in its body rather than in its URL
                urlConnection.setDoOutput(true);
                OutputStream body = urlConnection.getOutputStream();
                // JSONObject escapes the value, so a password a"b is sent as {"password":"a\"b"}.
                body.write(new JSONObject().put("password", params[1]).toString().getBytes("utf-8"));
                body.close();

                // getResponseCode sends the request and waits for the reply.
                int statusCode = urlConnection.getResponseCode();

                if (statusCode == HttpURLConnection.HTTP_OK) {

                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    response = convertInputStreamToString(inputStream);
                    result = 1;
                } else {
                    result = 0;
                }

            } catch (Exception e) {

            }
            return result;
        }


        @Override
        protected void onPostExecute(Integer result) {
            /* Download complete. Lets update UI */

            if(result == 1) {

                // The whole reply body must equal "success"; line breaks are dropped when reading,
                // so "success\n" also matches, but a JSON reply does not.
                if (response.equals("success")) {

                    session = new SessionManagement(getApplicationContext());
                    // Stores the submitted form values together with the token, picture, id and
                    // social ids from the fetch, so the session matches what was just sent.
                    session.createLoginSession(gettoken, f_name,l_name,e_mail, DOB,getPic, pass, getUserId,getFid,getTid);

                    Toast.makeText(ProfileUpdateActivity.this.getApplicationContext(), "Profile Update Sucessfully", Toast.LENGTH_LONG).show();
                    // Opens the next screen without finishing this one, so going back returns
                    // here.
                    Intent intent = new Intent(getApplicationContext(), TopicSelectionActivity.class);
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), "Update faild", Toast.LENGTH_LONG).show();
                }
            } else {
                Log.d("error ::::::","error");
            }
        }

        /**
         * Joins lines with nothing between them, so "a\nb" becomes "ab"; an empty stream gives an
         * empty string.
         */
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
            /* Close Stream */
            if (null != inputStream) {
                inputStream.close();
            }
            return result;
        }
    }
}
