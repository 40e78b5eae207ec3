/*
 * Shows the signed-in user's body statistics and hands them on to the detail-editing screen.
 * onCreate reads the email from the stored session and starts AsyncHttpTask, which fetches the
 * stats over HTTP behind a modal progress dialog. Its onPostExecute parses the JSON into the
 * activity's string fields and fills the text views. Those fields are the shared state: the submit
 * handler reads them, splits the height into feet and inches and passes everything to
 * UpdateBasicDetailActivity. Submitting before a successful load only shows a toast, because
 * gender is still null then.
 */
package com.vallevex.app.fifi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class StatusUpdateActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    SessionManagement session;
    /**
     * Plain copies of the fetched values; each stays null until onPostExecute parses it, and
     * response holds either the raw reply body or the server's status message.
     */
    String getemail, age, weight, lifestyle, thigh_size, hip_size, waist_size, navel_size, neck_size, bicep_size,
            forearm_size, wrist_size, mainstatus, gender, response;
    @InjectView(R.id.agee) TextView _age;
    @InjectView(R.id.heightt) TextView _height;
    @InjectView(R.id.weightt) TextView _weight;
    @InjectView(R.id.lifestylee) TextView _lifestyle;
    @InjectView(R.id.thigh_sizee) TextView _thigh;
    @InjectView(R.id.hip_sizee) TextView _hip;
    @InjectView(R.id.waist_sizee) TextView _waist;
    @InjectView(R.id.navel_sizee) TextView _navel;
    @InjectView(R.id.neck_sizee) TextView _neck;
    @InjectView(R.id.bicep_sizee) TextView _bicep;
    @InjectView(R.id.forearm_sizee) TextView _forearm;
    @InjectView(R.id.wrist_sizee) TextView _wrist;
    @InjectView(R.id.submit) Button submit;
    @InjectView(R.id.back)ImageView back;

    //HEIGHT AS RECEIVED AND ITS FEET AND INCHES PARTS
    String height_ft_key = "0", height_in_key = "0";
    /**
     * Default used when the stats never load: "0.0" splits into feet "0" and inches "0".
     */
    String height="0.0";
    /**
     * Token counter for the height split; 1 means the next token read is the feet part.
     */
    int cnt=1;

    //THIS FUNCTION WILL COVER THE COMPLETE ACTIVITY THAT IS "STATUS FORM"
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_update);
        ButterKnife.inject(this);
        //CREATE A OBJECT OF SESSION
        session = new SessionManagement(getApplicationContext());
        //CHECK LOGIN
        session.checkLogin();
        //CREATE AN HASHMAP TO STORE THE SESSION DATA
        HashMap<String, String> user = session.getUserDetails();
        //RETRIEVING EMAIL FROM SESSION
        getemail = user.get(session.KEY_EMAIL);

        //WHEN USER CLICKS BACK ON SCREEN
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        //Setting link for fetching data from APIS
        String url = "http://api.healthapp.example/api/user/getstats?email="+getemail;
        // The task runs asynchronously, so the listeners below are set before any data arrives,
        // and the fields may still be null when submit is tapped.
        new AsyncHttpTask().execute(url);

        //WHEN USER CLICKS THE SUBMIT BUTTON
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //SPLITTING THE HEIGHT STRING INTO FEET AND INCHES
                StringTokenizer st = new StringTokenizer(height, ".");
                // Reset on each click: without it a second tap would skip the feet branch and
                // write the first token into the inches value. Example: height "5.7" gives feet
                // "5" and inches "7".
                cnt = 1;
                // With more than two tokens, later passes skip the feet branch and the last token
                // wins the inches, so "5.7.2" gives 5 and 2. A value with no dot, such as "6",
                // sets only feet and leaves inches as it was.
                while (st.hasMoreTokens()) {
                    if(cnt == 1) {
                        height_ft_key = st.nextToken();
                        cnt++;
                    }

                    if (st.hasMoreTokens()) {
                        height_in_key = st.nextToken();
                    }
                }

                //GENDER STAYS NULL IF THE STATS COULD NOT BE LOADED
                if (gender != null) {
                    UpdateStatus();
                }  else  {
                  Toast.makeText(getApplicationContext(),"Ckeack Interent Connection  !", Toast.LENGTH_LONG).show();
                }


            }

            //STORING THE DATA INTO THE BUNDLE FOR FURTHER USE
            private void UpdateStatus() {
                // The extras keys are mixed: the first group ends in "_key" while hip_size onward
                // do not, so whatever reads these extras has to use exactly these strings.
                Intent mIntent = new Intent(getApplicationContext(),UpdateBasicDetailActivity.class);
                mIntent.putExtra("gender_key",gender);
                mIntent.putExtra("age_key",age);
                mIntent.putExtra("height_ft_key", height_ft_key);
                mIntent.putExtra("height_in_key", height_in_key);
                mIntent.putExtra("weight_key" , weight);
                mIntent.putExtra("lifestyle_key", lifestyle);
                mIntent.putExtra("thigh_size_key",thigh_size );
                mIntent.putExtra("hip_size",hip_size );
                mIntent.putExtra("waist_size",waist_size);
                mIntent.putExtra("navel_size",navel_size);
                mIntent.putExtra("neck_size",neck_size);
                mIntent.putExtra("bicep_size",bicep_size );
                mIntent.putExtra("forearm_size",forearm_size );
                mIntent.putExtra("wrist_size",wrist_size);
                startActivity(mIntent);
            }
        });

    }




    //THIS ASYNCTASK IS USED TO CONNECT TO THE APIS
    public class AsyncHttpTask extends AsyncTask<String, Void, String> {

        //BEFORE EXECUTE
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it, whatever the outcome of the request.
            progressDialog = new ProgressDialog(StatusUpdateActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        @Override
        protected String doInBackground(String... strings) {
            try {
                //CREATING LINK FOR THE DATA TO FETCH API
                String email = getemail != null ? URLEncoder.encode(getemail, "utf-8") : null;
                // The email is URL-encoded so characters such as "+" or "@" survive in the query
                // string; a null email becomes the literal text "null".
                String url = "http://api.healthapp.example/api/user/getstats?email=" + email;
                URL object = new URL(url);
                //CONNECTING
                HttpURLConnection con = (HttpURLConnection) object.openConnection();
                con.setDoInput(true);
                con.setRequestProperty("Content-Type", "application/json");
                con.setRequestProperty("Accept", "application/json");
                //SETTING METHOD TO GET
                con.setRequestMethod("GET");
                StringBuilder sb = new StringBuilder();
                //IF CONNECTION SUCCESFULL THEN AND ONLY THEN
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
                    String line = null;

                    //GETTING THE HTTP RESPONSE IN THE STRING "RESPPONSE"
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    response = sb.toString();

                } else {
                    response = con.getResponseMessage();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // After a URL or network exception, response keeps whatever it already held (null on
            // the first run), and that value is what gets returned.
            return response;
        }


        //THIS FUNCTION TAKES TH  JSON VALUES FROM THE TEXT
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //OFF THE PROGRESS DIALOG
            progressDialog.dismiss();
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            try {
                //CREATING A JSONOBJECT
                JSONObject obj = new JSONObject(result);
                mainstatus = (String) obj.get("status");
                //INITIALIZING THE JSONOBJECT TO JSONOBJECT OF USER AS RESPONSE IS A LITTLE COMPLEX
                JSONObject user = obj.getJSONObject("user");
                //GETTING ALL THE DATA
                gender = user.getString("gender");
                // gender is read first among the user fields, so a non-null gender means the user
                // object was present. A missing later key throws, which leaves the remaining
                // fields null and none of the views set.
                age = user.getString("age");
                // height is kept as received; the submit handler later splits it at the dot into
                // the feet and inches extras.
                height = user.getString("height");

                weight = user.getString("weight");
                lifestyle = user.getString("lifestyle");
                thigh_size = user.getString("thigh_size");
                hip_size = user.getString("hip_size");
                waist_size = user.getString("waist_size");
                navel_size = user.getString("navel_size");
                neck_size = user.getString("neck_size");
                bicep_size = user.getString("bicep_size");
                forearm_size = user.getString("forearm_size");
                wrist_size = user.getString("wrist_size");

                //SETTING EACH VALUE IN TEXTVIEW
                _age.setText(age);
                _height.setText(height);
                _weight.setText(weight);
                _lifestyle.setText(lifestyle);
                _thigh.setText(thigh_size);
                _hip.setText(hip_size);
                _waist.setText(waist_size);
                _navel.setText(navel_size);
                _neck.setText(neck_size);
                _bicep.setText(bicep_size);
                _forearm.setText(forearm_size);
                _wrist.setText(wrist_size);
            } catch (Exception e) {
                // Any parse or view error ends the update here, leaving every field from the
                // failing point onward as it was before.
                e.getStackTrace();
            }

        }
    }


}
