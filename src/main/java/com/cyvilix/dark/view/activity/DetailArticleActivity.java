/*
 * Shows the detail screen for one manga article. It takes the article URL and title from the
 * launching intent and scrapes the page with Jsoup on a background task. It then fills the header
 * views and the chapter list, and opens chapters in ViewPictureActivity. initView sets up the
 * listeners and the interstitial ad before it starts ArticleLoadTask; the background half of that
 * task writes document and genreText, which onPostExecute and the click handlers read later.
 * Opening a chapter passes through an age check based on genre words and through the interstitial
 * ad. Favorite state is read from a stored JSON array and written through FavoriteManager, and
 * onResume shows a resume button when a chapter URL is stored under the article title.
 */
package com.cyvilix.dark.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.cyvilix.dark.R;
import com.cyvilix.dark.adapter.DetailChapterAdapter;
import com.cyvilix.dark.view.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import android.support.v7.app.AlertDialog;
import unnamed.ArticleInfo;
import unnamed.Chapter;
import unnamed.Constants;
import unnamed.FavoriteItem;
import unnamed.FavoriteStore;
import unnamed.PreferenceHolder;
import com.squareup.picasso.Picasso;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.jsoup.select.Selector;
import com.google.gson.Gson;
import unnamed.FavoriteManager;

/**
 * Implements the adapter's click listener so that taps on chapter rows come back to onItemClick
 * with the row position.
 */
public class DetailArticleActivity extends BaseActivity implements DetailChapterAdapter.OnItemClickListener {

    /**
     * Shows an age-confirmation dialog. Confirming sends position through openChapter, so the ad
     * step still applies; Cancel closes the whole activity, not just the dialog. The dialog
     * returned by show() is what the caller gets, and the result of the separate create() call is
     * discarded.
     */
    private Dialog showAdultDialog(Activity activity, String message, final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Mature content");
        builder.setMessage(message);
        builder.setPositiveButton("I am 18 years old", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                openChapter(position);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                DetailArticleActivity.this.finish();
            }
        });
        // Without this, Back or a tap outside would dismiss the dialog with neither button
        // pressed.
        builder.setCancelable(false);
        builder.create();
        return builder.show();
    }

    /**
     * Installs a new ad listener on every call so the callback captures the position just tapped.
     * Any exception in this method is swallowed, so a failure leaves the screen as it was.
     */
    private void openChapter(final int position) {
        try {
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public final void onAdClosed() {
                    // Requests the next ad before opening the viewer so that one may be ready for
                    // the following chapter.
                    DetailArticleActivity.this.requestAd();
                    DetailArticleActivity.this.openViewer(position);
                    super.onAdClosed();
                }
            });
            // Show the interstitial first if one is ready; the chapter then opens when it is closed.
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            } else {
                // No ad is ready, so the chapter opens at once and a load starts for next time.
                openViewer(position);
                requestAd();
            }
        } catch (Exception e){}
    }

    /**
     * Starts loading an interstitial with a default request; isLoaded in openChapter turns true
     * only after a load finishes.
     */
    private void requestAd() {
        AdRequest request = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(request);
    }

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, through
     * DetailArticleActivity_ViewBinding, which assigns them directly, so they cannot be private.
     */
    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.rl_action_left)
    RelativeLayout rlLeft;
    @BindView(R.id.imv_action_left)
    ImageView imvLeft;
    @BindView(R.id.abl_toolbar)
    AppBarLayout ablToolbar;
    @BindView(R.id.img_thumbnail)
    ImageView imgThumbnail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_last_update)
    TextView tvLastUpdate;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_genres)
    TextView tvGenres;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.toggle_chapter)
    ToggleButton toggleChapter;
    @BindView(R.id.toggle_summary)
    ToggleButton toggleSummary;
    @BindView(R.id.toggle_resume)
    ToggleButton toggleResume;
    @BindView(R.id.toggle_firt)
    ToggleButton toggleFirst;
    @BindView(R.id.rcv_chapter)
    RecyclerView rcvChapter;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    /**
     * Chapters in page order, appended by onPostExecute. openViewer indexes this list by adapter
     * position, and the first-chapter button takes its last element.
     */
    ArrayList<Chapter> chapters = new ArrayList<>();
    DetailChapterAdapter chapterAdapter;
    String articleUrl;
    /**
     * Parsed page, shared between the background half of ArticleLoadTask and onPostExecute; it
     * stays null if the first fetch fails.
     */
    Document document = null;
    InterstitialAd interstitialAd;
    /**
     * Joined text of all the info list items. The genre-word checks search it, and it stays null
     * until the background task has parsed the page.
     */
    String genreText;
    @BindView(R.id.img_favorite)
    MaterialFavoriteButton imgFavorite;
    @BindView(R.id.linear_favorite)
    LinearLayout linearFavorite;
    String articleTitle;

    /**
     * A raw AsyncTask: params and result are plain Object, so the caller must pass a String array
     * with the URL first, and the result is cast back to ArticleInfo.
     */
    final class ArticleLoadTask extends AsyncTask {
        private ArticleLoadTask() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            String url;
            String[] urls = (String[]) params;
            ArticleInfo articleInfo = new ArticleInfo();
            try {
                url = urls[0];
                // Blocking network fetch, which runs here off the main thread. On IOException
                // document keeps its earlier value, which is null on the first run.
                DetailArticleActivity.this.document = Jsoup.connect(url).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (DetailArticleActivity.this.document != null) {
                try {
                    // Takes the src of the first img inside the first manga-info-pic element. If
                    // either one is missing, first() returns null and the exception leaves
                    // thumbnailUrl unset.
                    articleInfo.thumbnailUrl = DetailArticleActivity.this.document.getElementsByClass("manga-info-pic").first().getElementsByTag("img").first().attr("src");
                } catch (Exception e){}
                // A page without the info block gives no items, and the reads below leave the
                // fields unset.
                Element infoText = Selector.select("div.manga-info-top .manga-info-text", DetailArticleActivity.this.document).first();
                Elements infoItems = infoText != null ? infoText.getElementsByTag("li") : new Elements();
                // Elements.text() joins every li's text with spaces, so a genre word in any li,
                // not only the genres row, counts for the later checks.
                DetailArticleActivity.this.genreText = infoItems.text();
                try {
                    // Fields are read by fixed index: 0 to 3, then 5 and 6, with 4 skipped. If the
                    // list is shorter, get throws at the first missing index and every later field
                    // stays unset. For example, with 4 items title through lastUpdate are set, but
                    // views and genres are not.
                    articleInfo.title = infoItems.get(0).text();
                    articleInfo.author = infoItems.get(1).text();
                    articleInfo.status = infoItems.get(2).text();
                    articleInfo.lastUpdate = infoItems.get(3).text();
                    articleInfo.views = infoItems.get(5).text();
                    articleInfo.genres = infoItems.get(6).text();
                } catch (Exception e){}
                try {
                    // Jsoup's text() on an empty selection gives an empty string, so a page
                    // without this div yields an empty summary.
                    articleInfo.summary = Selector.select("div#noidungm", DetailArticleActivity.this.document).text();
                } catch (Exception e){}
            }
            return articleInfo;
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Runs on the main thread, so the views can be updated here.
            ArticleInfo articleInfo = (ArticleInfo) result;
            super.onPostExecute(articleInfo);
            try {
                DetailArticleActivity.this.mPrgLoading.setVisibility(View.GONE);
                // Picasso loads the image asynchronously; the null callback means nothing is
                // notified on success or failure.
                Picasso.with(DetailArticleActivity.this).load(articleInfo.thumbnailUrl).into(DetailArticleActivity.this.imgThumbnail, null);
                DetailArticleActivity.this.tvTitle.setText(articleInfo.title);
                DetailArticleActivity.this.tvAuthor.setText(articleInfo.author);
                DetailArticleActivity.this.tvStatus.setText(articleInfo.status);
                DetailArticleActivity.this.tvLastUpdate.setText(articleInfo.lastUpdate);
                DetailArticleActivity.this.tvView.setText(articleInfo.views);
                DetailArticleActivity.this.tvGenres.setText(articleInfo.genres);
                DetailArticleActivity.this.tvSummary.setText(articleInfo.summary);
            } catch (Exception e){}
            try {
                // If document is null or the page has no chapter-list element, this step throws,
                // the exception is swallowed and the list stays empty.
                Element chapterList = DetailArticleActivity.this.document.getElementsByClass("chapter-list").first();
                Log.d("robin", "getChapters: " + chapterList);
                // Every row becomes a Chapter even without a link or span; the fields those
                // elements would supply are then left unset.
                for (Element row : chapterList.getElementsByClass("row")) {
                    Chapter chapter = new Chapter();
                    Element link = row.getElementsByTag("a").first();
                    Element lastSpan;
                    Elements spans = row.getElementsByTag("span");
                    if (spans.isEmpty()) {
                        lastSpan = null;
                    } else {
                        // The last span is taken as the date, so in a row with three spans the
                        // third span's text is used.
                        lastSpan = spans.get(spans.size() - 1);
                    }
                    if (link != null) {
                        String href = link.attr("href");
                        chapter.title = link.text();
                        chapter.url = href;
                    }
                    if (lastSpan != null) {
                        chapter.date = lastSpan.text();
                    }
                    DetailArticleActivity.this.chapters.add(chapter);
                    // The adapter is rebuilt and reattached for each row, so the last one built
                    // holds the whole list, and its listener sends taps to onItemClick.
                    DetailArticleActivity.this.chapterAdapter = new DetailChapterAdapter(DetailArticleActivity.this, DetailArticleActivity.this.chapters);
                    DetailArticleActivity.this.rcvChapter.setAdapter(DetailArticleActivity.this.chapterAdapter);
                    DetailArticleActivity.this.chapterAdapter.onItemClickListener = DetailArticleActivity.this;
                }
            } catch (Exception e){}
        }

    }

    /**
     * Views are bound after super.onCreate returns, so the layout must be set by then for the
     * required lookups to succeed.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_detail_article;
    }

    @Override
    public final void initView() {
        // Without extras, articleUrl and articleTitle stay null, and the toolbar title and load
        // task receive null.
        if (getIntent().getExtras() != null) {
            this.articleUrl = getIntent().getStringExtra("url_article");
            this.articleTitle = getIntent().getStringExtra("article_title");
            // Stores the default SharedPreferences in PreferenceHolder's static field and saves
            // the current title under article_title; commit writes synchronously on the main
            // thread.
            SharedPreferences.Editor editor = (PreferenceHolder.preferences = PreferenceManager.getDefaultSharedPreferences(this)).edit();
            editor.putString("article_title", articleTitle);
            editor.commit();
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(Constants.AD_UNIT_INTERSTITIAL);
        tvTitleToolbar.setText(this.articleTitle);
        rlLeft.setVisibility(View.VISIBLE);
        imvLeft.setImageResource(R.drawable.back);
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DetailArticleActivity.this.finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvChapter.setLayoutManager(linearLayoutManager);
        // The four toggles act as a tab group: each click checks its own button and unchecks the
        // others. Summary and Chapter also swap whether tvSummary or rcvChapter is visible.
        toggleSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A ToggleButton flips its own state before its click listener runs, so tapping an
                // already checked tab would uncheck it without this line.
                DetailArticleActivity.this.toggleSummary.setChecked(true);
                DetailArticleActivity.this.toggleChapter.setChecked(false);
                DetailArticleActivity.this.toggleResume.setChecked(false);
                DetailArticleActivity.this.toggleFirst.setChecked(false);
                DetailArticleActivity.this.tvSummary.setVisibility(View.VISIBLE);
                DetailArticleActivity.this.rcvChapter.setVisibility(View.GONE);
            }
        });
        toggleChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DetailArticleActivity.this.toggleChapter.setChecked(true);
                DetailArticleActivity.this.tvSummary.setVisibility(View.GONE);
                DetailArticleActivity.this.toggleResume.setChecked(false);
                DetailArticleActivity.this.toggleFirst.setChecked(false);
                DetailArticleActivity.this.rcvChapter.setVisibility(View.VISIBLE);
                DetailArticleActivity.this.toggleSummary.setChecked(false);
            }
        });
        toggleFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DetailArticleActivity.this.toggleFirst.setChecked(true);
                DetailArticleActivity.this.toggleChapter.setChecked(false);
                DetailArticleActivity.this.toggleResume.setChecked(false);
                DetailArticleActivity.this.toggleSummary.setChecked(false);
                try {
                    // The same five-word genre check as in onItemClick. If the page is not parsed
                    // yet, genreText is null and the exception is caught, so the tap does nothing.
                    if (genreText.contains("Adult") || genreText.contains("Ecchi") || genreText.contains("Smut") || genreText.contains("Yaoi") || genreText.contains("Yuri")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailArticleActivity.this);
                        builder.setTitle("Mature content");
                        builder.setMessage("This manga contains materials that might not be suitable to children under 18. By proceeding, you are confirming that you are 18 or older");
                        builder.setPositiveButton("I am 18 years old", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(DetailArticleActivity.this, ViewPictureActivity.class);
                                    // The last chapter in list order is the one opened. On an
                                    // empty list get(-1) throws and nothing opens.
                                    intent.putExtra(Constants.EXTRA_CHAPTER_URL, chapters.get(chapters.size() - 1).url);
                                    intent.putExtra("KEY_SEND_NAME", articleTitle);
                                    startActivity(intent);
                                } catch (Exception e){}
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Declining closes the activity, as in showAdultDialog.
                                DetailArticleActivity.this.finish();
                            }
                        });
                        builder.setCancelable(false);
                        builder.create();
                        builder.show();
                        return;
                    }
                    Intent intent = new Intent(DetailArticleActivity.this, ViewPictureActivity.class);
                    intent.putExtra(Constants.EXTRA_CHAPTER_URL, chapters.get(chapters.size() - 1).url);
                    intent.putExtra("KEY_SEND_NAME", articleTitle);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        // Marks the button if any stored favorite's url equals articleUrl. A null or empty stored
        // string keeps the empty array, so the loop never runs; malformed JSON throws and leaves
        // the button unmarked. This runs before the change listener below is attached, so
        // restoring the state does not call addFavorite.
        try {
            Gson gson = new Gson();
            JSONArray favorites = new JSONArray();
            String favoritesJson = new FavoriteStore(this).getFavoritesJson();
            if (favoritesJson != null && !favoritesJson.isEmpty()) {
                favorites = new JSONArray(favoritesJson);
            }
            for (int i = 0; i < favorites.length(); i++) {
                // Each array element is turned back into JSON text with toString and parsed by
                // Gson into a FavoriteItem.
                FavoriteItem favoriteItem = gson.fromJson(favorites.get(i).toString(), FavoriteItem.class);
                // A stored item with a null url throws here, and the exception ends the scan.
                if (favoriteItem.url.equals(this.articleUrl)) {
                    imgFavorite.setFavorite(true);
                }
            }
        } catch (Exception e) {
        }
        imgFavorite.setColor(MaterialFavoriteButton.STYLE_WHITE);
        imgFavorite.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
            @Override
            public final void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean isFavorite) {
                if (isFavorite) {
                    // FavoriteManager.init is called before each add or remove.
                    FavoriteManager.init(DetailArticleActivity.this);
                    FavoriteManager.addFavorite(DetailArticleActivity.this, articleTitle, articleUrl);
                } else {
                    FavoriteManager.init(DetailArticleActivity.this);
                    FavoriteManager.removeFavorite(DetailArticleActivity.this, articleUrl);
                }
            }
        });
        // The progress bar stays visible until onPostExecute hides it.
        this.mPrgLoading.setVisibility(View.VISIBLE);
        // Passes the URL as a one-element String array, matching the cast in doInBackground.
        new ArticleLoadTask().execute(new String[]{articleUrl});
        // Builds the banner ad in code and adds it to the container, which must be a
        // RelativeLayout or the cast throws.
        View adContainer = findViewById(R.id.adMobView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Constants.AD_UNIT_BANNER);
        ((RelativeLayout) adContainer).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Preloads the first interstitial so that openChapter may find one ready.
        requestAd();
    }

    /**
     * Runs on each return to this screen, for example after leaving the viewer, so the resume
     * button reflects the chapter URL stored under the article title in the app's named
     * preferences. The empty default means no entry, and then the button is hidden.
     */
    @Override
    public void onResume() {
        try {
            // Declared final so the click listener below can open this exact URL.
            final String savedChapterUrl = getSharedPreferences(Constants.PREFERENCES_NAME, MODE_PRIVATE).getString(articleTitle, "");
            if (savedChapterUrl.isEmpty()) {
                toggleResume.setVisibility(View.GONE);
            } else {
                toggleResume.setVisibility(View.VISIBLE);
                toggleResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        DetailArticleActivity.this.toggleResume.setChecked(true);
                        DetailArticleActivity.this.toggleChapter.setChecked(false);
                        DetailArticleActivity.this.toggleFirst.setChecked(false);
                        DetailArticleActivity.this.toggleSummary.setChecked(false);
                        try {
                            Intent intent = new Intent(DetailArticleActivity.this, ViewPictureActivity.class);
                            intent.putExtra(Constants.EXTRA_CHAPTER_URL, savedChapterUrl);
                            intent.putExtra("KEY_SEND_NAME", articleTitle);
                            startActivity(intent);
                        } catch (Exception e){}
                    }
                });
            }
        } catch (Exception e){}
        super.onResume();
    }

    /**
     * The row and its title view both open the chapter at position. If genreText contains any of
     * the five genre words, the switch breaks to the age dialog; any other view id returns without
     * doing anything.
     */
    @Override
    public final void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.itemChap:
                if (genreText.contains("Adult") || genreText.contains("Ecchi") || genreText.contains("Smut") || genreText.contains("Yaoi") || genreText.contains("Yuri")) {
                    break;
                }
                openChapter(position);
                return;
            case R.id.tv_title:
                if (genreText.contains("Adult") || genreText.contains("Ecchi") || genreText.contains("Smut") || genreText.contains("Yaoi") || genreText.contains("Yuri")) {
                    break;
                }
                openChapter(position);
                return;
            default:
                return;
        }
        // Reached only through a break above; the dialog calls openChapter once the user confirms.
        showAdultDialog(this, "This manga contains materials that might not be suitable to children under 18. By proceeding, you are confirming that you are 18 or older", position);
    }

    /**
     * Called directly or after the interstitial closes. It starts ViewPictureActivity with the
     * chapter's url and the article title; an out-of-range position throws and is swallowed, so
     * nothing opens.
     */
    final void openViewer(int position) {
        try {
            Intent intent = new Intent(this, ViewPictureActivity.class);
            intent.putExtra(Constants.EXTRA_CHAPTER_URL, chapters.get(position).url);
            intent.putExtra("KEY_SEND_NAME", articleTitle);
            startActivity(intent);
        } catch (Exception e){}
    }

}
