// Stand-in for the shrunk name of the HTTP header class that loopj's client hands to its callbacks
// (cz.msebera.android.httpclient.Header).
package a.a.a.a;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

public class e_2 extends BasicHeader {

    public e_2(String name, String value) {
        super(name, value);
    }

    public static e_2[] of(Header[] headers) {
        if (headers == null) {
            return null;
        }
        e_2[] copies = new e_2[headers.length];
        for (int i = 0; i < headers.length; i++) {
            copies[i] = new e_2(headers[i].getName(), headers[i].getValue());
        }
        return copies;
    }
}
