/*
 * Performs a single HTTP GET to the stored URL and returns the response body as a string, or null
 * on any failure. fetch builds a new client through createClient for every call and shuts down
 * that client's connection manager afterwards, so no connection is reused between calls.
 */
package com.teltavo.my.ads.core.request;

import android.content.Context;

import com.teltavo.my.clean.booster.common.StringDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpFetcher {
    private byte[] body = null;
    private Context context = null;
    private String url;

    public HttpFetcher(Context context, String url, byte[] bArr) {
        this.context = context;
        this.url = url;
        this.body = bArr;
    }

    /**
     * Waiting for a pooled connection, connecting and reading each time out after 45 seconds. Only
     * one scheme is registered, on port 80, so a URL with any other scheme throws in execute and
     * fetch returns null.
     */
    public static synchronized HttpClient createClient(Context context) {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(basicHttpParams, "");
        HttpProtocolParams.setUseExpectContinue(basicHttpParams, false);
        ConnManagerParams.setTimeout(basicHttpParams, 45000);
        ConnManagerParams.setMaxTotalConnections(basicHttpParams, 2);
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 45000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 45000);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme(StringDecoder.decode(""), PlainSocketFactory.getSocketFactory(), 80));
        return new DefaultHttpClient(new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry), basicHttpParams);
    }

    public String fetch() {
        HttpGet httpGet = new HttpGet(this.url);
        String str = null;
        HttpClient createClient = null;
        try {
            createClient = createClient(this.context);
            HttpResponse execute = createClient.execute(httpGet);
            // Any status other than 200 leaves str null without reading the body.
            if (execute.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = execute.getEntity();
                if (entity != null) {
                    // BufferedHttpEntity reads the whole body into memory before it is converted
                    // with the decoded charset name.
                    str = EntityUtils.toString(new BufferedHttpEntity(entity), StringDecoder.decode(""));
                } else {
                    str = null;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
            // Aborting releases the request's connection after a failure; str stays null unless
            // the exception came after it was set.
            httpGet.abort();
        } finally {
            if (createClient != null) {
                // Runs on success and on error; because each fetch owns its client, this closes
                // every connection that fetch opened.
                createClient.getConnectionManager().shutdown();
            }
        }
        return str;
    }
}
