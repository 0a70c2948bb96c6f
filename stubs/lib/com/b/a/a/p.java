// Stand-in for the shrunk name of loopj's RequestParams: hands on to com.loopj.android.http.RequestParams (b = put).
package com.b.a.a;

import com.loopj.android.http.RequestParams;

public class p extends RequestParams {

    public void b(String key, String value) {
        put(key, value);
    }
}
