/*
 * One static SharedPreferences slot, null until some code assigns it.
 */
package unnamed;

import android.content.SharedPreferences;

public class PreferenceHolder {
    public static SharedPreferences preferences;
}
