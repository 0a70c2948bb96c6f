// Stand-in for the shrunk name of loopj's TextHttpResponseHandler: hands on to
// com.loopj.android.http.TextHttpResponseHandler; its two a methods are the failure and success callbacks.
package com.b.a.a;

import a.a.a.a.e_2;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class t extends TextHttpResponseHandler {

    public abstract void a(int statusCode, e_2[] headers, String responseString, Throwable throwable);

    public abstract void a(int statusCode, e_2[] headers, String responseString);

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        a(statusCode, e_2.of(headers), responseString, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        a(statusCode, e_2.of(headers), responseString);
    }
}
