// Stand-in for the shrunk name of loopj's AsyncHttpClient: hands on to com.loopj.android.http.AsyncHttpClient
// (b = post, a(url, ...) = get, a(boolean) = cancel all). The JVM settings http.proxyHost / http.proxyPort,
// when set, send its requests through that proxy.
package com.b.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 extends AsyncHttpClient {

    public a_2() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && port != null) {
            setProxy(host, Integer.parseInt(port));
        }
    }

    public void b(String url, p params, t handler) {
        post(url, params, handler);
    }

    public void a(String url, t handler) {
        get(url, handler);
    }

    public void a(String url, p params, t handler) {
        get(url, params, handler);
    }

    public void a(boolean mayInterruptIfRunning) {
        cancelAllRequests(mayInterruptIfRunning);
    }
}
