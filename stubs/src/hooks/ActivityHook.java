/*
 * Stand-in for outside code that MainActivity hands itself to and that its callers tell nothing
 * about (see README): it does nothing.
 */
package hooks;

import android.app.Activity;

public class ActivityHook {
    public ActivityHook(Activity activity) {
    }
}
