package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the favourites as the text of one JSON array of FavoriteItem.
 */
public class FavoriteStore {
    private static final String KEY = "favorites";
    private final SharedPreferences preferences;

    public FavoriteStore(Context context) {
        preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
    }

    /** Null when nothing was saved. */
    public String getFavoritesJson() {
        return preferences.getString(KEY, null);
    }

    public String load() {
        return getFavoritesJson();
    }

    public void save(String json) {
        preferences.edit().putString(KEY, json).commit();
    }
}
