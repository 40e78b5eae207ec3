package com.vallevex.app.fifi;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL in params[0] and hands the body to onPostExecute: null when the call fails or
 * answers other than 200. The answer's Token header is kept in token.
 */
public abstract class HttpGetTask extends AsyncTask<String, Void, String> {

    String token;

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(params[0]).openConnection();
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestMethod("GET");
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            token = con.getHeaderField("Token");
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
