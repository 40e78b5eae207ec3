/*
 * Acts as a timed splash screen: it shows its layout, waits three seconds, then reads the stored
 * session and opens topic selection for a user with a non-empty token, or login and registration
 * otherwise. In both cases it finishes itself, so Back does not return to the splash. The inner
 * AsyncHttpTask runs a JSON GET on a background thread and stores the body in the shared response
 * field. Its main-thread callback reads that field to choose between topic selection and the basic
 * details screen.
 */
package com.vallevex.app.fifi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AppProvidedActivity extends AppCompatActivity {
	
	/**
	 * Created inside the delayed runnable, so it stays null for the first three seconds after
	 * onCreate.
	 */
	SessionManagement session;
	String gettoken,getemail,getfname,getlname;
	/**
	 * Written by doInBackground on a worker thread and read by onPostExecute on the main thread;
	 * it is assigned only when the server answers with status 200.
	 */
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_provided);

		
		
		// The Handler is built on the main thread, so the Runnable runs there after 3000 ms and
		// may start activities and call finish.
		new Handler().postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {

				try {
					session = new SessionManagement(getApplicationContext());

	    			session.checkLogin();
	    			
	    			 // get user data from session
	                HashMap<String, String> user = session.getUserDetails();
	                gettoken = user.get(session.KEY_TOKEN);
	                getemail = user.get(session.KEY_EMAIL);
	                getfname = user.get(session.KEY_FNAME);
	                getlname = user.get(session.KEY_LNAME);
					
					// A missing token (null) and an empty token are both treated as logged out;
					// for example, "" goes to LoginRegistrationActivity.
					if (gettoken != null && !gettoken.isEmpty())
					{
						Intent i = new Intent(getApplicationContext(), TopicSelectionActivity.class);
						startActivity(i);
		               // close this activity
		                finish();
					}
					else
					{
						Intent i = new Intent(getApplicationContext(), LoginRegistrationActivity.class);
		                startActivity(i);
		                // close this activity
		                finish();
					}
					
				} catch (Exception e) {
					// Any exception is only printed, so no navigation happens and the splash
					// layout stays on screen.
					e.printStackTrace();

				}
			}
		}, 3000);
	}
	
	/**
	 * Takes the URL as params[0] and reports 1 for a fetched body or 0 for any other outcome.
	 */
	public class AsyncHttpTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Starts at 0 so that an exception caught below is reported as a failure.
            Integer result = 0;
            HttpURLConnection urlConnection;
            try {
                /* forming th java.net.URL object */
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                /* optional request header */
                urlConnection.setRequestProperty("Content-Type", "application/json");

                /* optional request header */
                urlConnection.setRequestProperty("Accept", "application/json");

                /* for Get request */
                urlConnection.setRequestMethod("GET");
                // Reading the status code sends the request, so the headers and method must be set
                // before this call.
                int statusCode = urlConnection.getResponseCode();

                // Only 200 counts as success; for example, 201 or 404 gives 0 and leaves response
                // unchanged.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    response = convertInputStreamToString(inputStream);
                    result = 1; // Successful
                } else {
                    result = 0; //"Failed to fetch data!";
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            /* Download complete. Lets update UI */
        	
            if (result == 1) {
                
                // Compares the whole body text exactly; any other body, including an empty one,
                // opens BasicDetailsActivity.
                if(response.equals("sucess"))
                {
                	Intent intent = new Intent(getApplicationContext(), TopicSelectionActivity.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                	Intent intent = new Intent(getApplicationContext(), BasicDetailsActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A failure is only logged, and this activity stays open.
                Log.d("error ::::::", "error");
            }
        }

        /**
         * Joins the lines with no separator, because readLine drops line endings; for example,
         * "a\nb" becomes "ab".
         */
        private String convertInputStreamToString(InputStream inputStream) throws IOException {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null)
                result += line;

            /* Close Stream */
            if (null != inputStream) {
                // Closes only the stream that was passed in; the reader wrapped around it is never
                // closed here.
                inputStream.close();
            }
            return result;
        }
    }

}
