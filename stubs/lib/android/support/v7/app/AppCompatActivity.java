// Stand-in for the Android support library's AppCompatActivity: a framework Activity whose Toolbar is the action bar.
package android.support.v7.app;

import android.app.Activity;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /**
     * Takes the framework Toolbar; the library takes its own v7 Toolbar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
