/*
 * Keeps two separate records. The single instance, built on the application context, is a SQLite
 * helper for the opened_articles table of title and url rows: add and remove write to it, and
 * isFavorite counts its rows. The static methods keep a process-wide list of favourites: init
 * fills it from FavoriteStore's JSON, and addFavorite and removeFavorite change it and write the
 * whole list back. init has to run before the first add or remove, or the save replaces the stored
 * favourites with only what the list holds.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The static members keep the favourites (FavoriteStore's JSON array); the instance keeps the
 * record of opened articles in its own table. The two are separate.
 */
public class FavoriteManager extends SQLiteOpenHelper {
    private static final String TABLE = "opened_articles";
    private static FavoriteManager instance;
    /**
     * Static, so it lives as long as the process and is shared by every screen.
     */
    private static final ArrayList<FavoriteItem> favorites = new ArrayList<>();

    private FavoriteManager(Context context) {
        super(context, "articles.db", null, 1);
    }

    public static synchronized FavoriteManager getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the helper from holding on to an activity.
            instance = new FavoriteManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (title TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The number of recorded rows with this url. */
    public int isFavorite(String url) {
        // Returns a count, not a yes or no: 0 when the url is absent, and more than 1 if add ran
        // twice for it, since the table has no unique key.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE url = ?", new String[]{url});
        try {
            // COUNT(*) always yields exactly one row, so moveToFirst finds it even when nothing
            // matches.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    public void remove(String url) {
        // Deletes every row with this url, duplicates included.
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }

    public void add(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Reads the saved favourites; an empty or unreadable store gives none. */
    public static void init(Context context) {
        // Clearing first makes a repeated init reload the list rather than append to it.
        favorites.clear();
        try {
            // A missing saved value makes Gson return null, which is handled below; malformed text
            // throws JsonParseException, which leaves the list empty.
            FavoriteItem[] saved = new Gson().fromJson(new FavoriteStore(context).load(), FavoriteItem[].class);
            if (saved != null) {
                favorites.addAll(Arrays.asList(saved));
            }
        } catch (JsonParseException e) {
        }
    }

    public static void addFavorite(Context context, String title, String url) {
        FavoriteItem item = new FavoriteItem();
        item.title = title;
        item.url = url;
        favorites.add(item);
        save(context);
    }

    public static void removeFavorite(Context context, String url) {
        for (Iterator<FavoriteItem> it = favorites.iterator(); it.hasNext(); ) {
            // TextUtils.equals treats two nulls as equal; every matching item is removed, not only
            // the first.
            if (TextUtils.equals(url, it.next().url)) {
                it.remove();
            }
        }
        save(context);
    }

    private static void save(Context context) {
        // Writes the whole list each time, replacing what FavoriteStore held.
        new FavoriteStore(context).save(new Gson().toJson(favorites));
    }
}
