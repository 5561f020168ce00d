/*
 * Sends one request and returns the whole answer body as UTF-8 text. A null pair list gives a
 * plain GET; otherwise the pairs are joined into a form body and POSTed. The status code only
 * chooses which stream is read, so callers must inspect the body to tell an error answer from a
 * good one.
 */
package com.valnoren.LataSongs.webservice;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches the body of an HTTP answer.
 */
public class GetWebService {

    /**
     * POSTs nameValuePairs form-encoded, or GETs when they are null. The body of an error answer
     * is returned too; IOException only means that no answer came.
     */
    public String callWebService(String url, ArrayList nameValuePairs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (nameValuePairs != null) {
                StringBuilder form = new StringBuilder();
                // Each element is cast to NameValuePair, so a list holding any other type fails
                // here with ClassCastException.
                for (Object item : nameValuePairs) {
                    NameValuePair pair = (NameValuePair) item;
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Name and value are percent-encoded separately, so the pairs a=1 and b=x&y
                    // become a=1&b=x%26y and the & inside a value cannot split it.
                    form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
                // These settings must come before getOutputStream, which opens the connection,
                // after which the method can no longer be changed.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Codes of 400 and above come on the error stream, which can be null; then nothing is
            // read and an empty string is returned.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including a failed write or read, so a connection is never left
            // open by this method.
            connection.disconnect();
        }
    }
}
