/*
 * Drives the real activities under Robolectric against a local HTTP site built from
 * stubs/site/titles.txt, unless dark.base_url is already set. Constants reads its BASE_URL from
 * that same property. Helpers pump the main looper until a condition holds, flatten a view tree
 * into its texts, read listing titles from an adapter, and open the detail screen for a title id.
 * whileSiteDown stops the server around one step so that fetches fail. The main field keeps one
 * MainActivity per test, built by the first tab call, and the Home tabs run Last Updated, Genres,
 * Ranking, Newest, Ongoing, Completed.
 */
package com.cyvilix.dark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvilix.dark.view.activity.DetailArticleActivity;
import com.cyvilix.dark.view.activity.MainActivity;
import com.cyvilix.dark.view.activity.ViewPictureActivity;
import com.cyvilix.dark.view.fragment.LatestFragment;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import site.MangaSite;
import unnamed.Article;
import unnamed.Constants;
import unnamed.FavoriteManager;
import unnamed.FavoriteStore;

/** What the app does, run through MainActivity and the manifest against the stubs/ site. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    /**
     * Site root without a trailing slash; tests strip it from URLs to compare paths only.
     */
    static String base;
    /**
     * Stays null when dark.base_url was supplied from outside; whileSiteDown needs it set.
     */
    static HttpServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        if (System.getProperty("dark.base_url") == null) {
            site = MangaSite.start(0, "stubs/site/titles.txt");
            System.setProperty("dark.base_url", "http://127.0.0.1:" + site.getAddress().getPort());
        }
        base = System.getProperty("dark.base_url");
    }

    /** Runs the main looper until done holds or ms pass. */
    static void waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper by 10 ms of looper time and sleeps 5 ms of real time so
        // background fetches can finish; with done always false it is simply a timed pump.
        for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Takes the site down for this step and the fetches it starts, then brings it back. */
    static void whileSiteDown(Runnable step) throws Exception {
        site.stop(0);
        step.run();
        // The one-second pump lets the fetches the step started fail against the closed port and
        // post their results before the server returns.
        waitFor(1000, () -> false);
        // Restarts on the same port so base and every URL built from it stay valid.
        site = MangaSite.start(site.getAddress().getPort(), "stubs/site/titles.txt");
    }

    /**
     * Depth-first, each TextView's text followed by '|', so a chapter row gives "title|date|".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        // Views that are neither a TextView nor a ViewGroup add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Reads the adapter's items rather than the visible rows, so off-screen entries count too;
     * count must not exceed the adapter's size.
     */
    static String titles(ListView list, int count) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < count; i++) {
            titles.append(((Article) list.getAdapter().getItem(i)).title).append('|');
        }
        return titles.toString();
    }

    MainActivity main;

    /** Shows the Home tab at this position and returns its fragment. */
    Fragment tab(int position) throws InterruptedException {
        // Built lazily, once per test, and taken through setup so it reaches the resumed state.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ViewPager pager = main.findViewById(R.id.viewpager);
        // false skips the animation; the 100 ms pump then lets the pager create the page's
        // fragment before getPage returns it.
        pager.setCurrentItem(position, false);
        waitFor(100, () -> false);
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position);
    }

    /**
     * Waits up to five seconds until the chapter adapter holds exactly the expected count and at
     * least one row is laid out; with 0 expected the second part can never hold, so it waits the
     * full time.
     */
    static DetailArticleActivity detail(String id, String title, int chapters) throws InterruptedException {
        Intent intent = new Intent().putExtra("url_article", base + "/manga/" + id).putExtra("article_title", title);
        DetailArticleActivity detail = Robolectric.buildActivity(DetailArticleActivity.class, intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rcv_chapter);
        waitFor(5000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == chapters && rows.getChildCount() > 0);
        return detail;
    }

    /**
     * Pops the next started activity, checks that it is the reader, and returns its chapter URL
     * relative to base.
     */
    static String openedChapter(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ViewPictureActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(Constants.EXTRA_CHAPTER_URL).substring(base.length());
    }

    /**
     * The holder must already be laid out, which detail waits for.
     */
    static void tapChapter(DetailArticleActivity detail, int position) {
        ((RecyclerView) detail.findViewById(R.id.rcv_chapter)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void startShowsHomeTabsAndFavoritePage() throws Exception {
        tab(0);
        // The first two texts come from the main tab strip and the rest from the Home tabs, in
        // that order.
        assertTrue(texts(main.getWindow().getDecorView()).startsWith("Home|Favorite|Last Updated|Genres|Ranking|Newest|Ongoing|Completed|"));
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(1, false);
        waitFor(100, () -> false);
        // With no favourites saved, the Favorite page shows its empty view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void latestListsPageOneThenPagesOnScrollUpToPageEight() throws Exception {
        LatestFragment latest = (LatestFragment) tab(0);
        ListView list = latest.getView().findViewById(R.id.recyler_article);
        waitFor(5000, () -> list.getCount() > 0);
        // Page one holds five titles.
        assertEquals("Stardust Courier|Glass Petals|Ninth Bell|The Last Lantern|Iron Garden|", titles(list, list.getCount()));
        // Scrolling to the last row makes LoadMoreListView ask for page 2, which brings the count
        // to ten.
        list.setSelection(list.getCount() - 1);
        waitFor(5000, () -> list.getCount() == 10);
        assertEquals(2, latest.page);
        // Page 3 fails: nothing is added and paging goes on.
        whileSiteDown(() -> list.setSelection(list.getCount() - 1));
        // The page counter moved on to 3 even though that fetch failed.
        assertEquals(3, latest.page);
        assertEquals(10, list.getCount());
        // Scrolls to the end on every pass, so each load that completes leads to the next, until
        // page 8.
        waitFor(5000, () -> {
            list.setSelection(list.getCount() - 1);
            return latest.page == 8;
        });
        // More scrolling after page 8 must neither raise the page nor add rows; the count still at
        // ten also shows that pages 4 to 8 added none.
        waitFor(300, () -> {
            list.setSelection(list.getCount() - 1);
            return false;
        });
        assertEquals(8, latest.page);
        assertEquals(10, list.getCount());
    }

    @Test
    public void otherTabsListTheirOwnTitlesWhenShown() throws Exception {
        // The first four titles for Ranking, Newest, Ongoing and Completed, at Home positions 2 to
        // 5.
        String[] expected = {
                "Tide Runner|Crimson Vows|Paper Moon Cafe|Hot Springs Panic|",
                "Hot Springs Panic|Stardust Courier|Glass Petals|Ninth Bell|",
                "Stardust Courier|Glass Petals|Ninth Bell|Iron Garden|",
                "The Last Lantern|Paper Moon Cafe|Velvet Chains|Tide Runner|"};
        for (int i = 0; i < expected.length; i++) {
            ListView list = tab(i + 2).getView().findViewById(R.id.recyler_article);
            waitFor(5000, () -> list.getCount() >= 4);
            assertEquals(expected[i], titles(list, 4));
        }
        ListView ranking = tab(2).getView().findViewById(R.id.recyler_article);
        // Ranking holds five rows; a load that fails at its end adds none, and scrolling again
        // once the site is back adds a sixth.
        whileSiteDown(() -> ranking.setSelection(ranking.getCount() - 1));
        assertEquals(5, ranking.getCount());
        waitFor(5000, () -> {
            ranking.setSelection(ranking.getCount() - 1);
            return ranking.getCount() == 6;
        });
        assertEquals(6, ranking.getCount());
    }

    @Test
    public void genresListsTagsWithoutMatureOnes() throws Exception {
        // Position 1 is Genres, and the full list of shown names is compared in order.
        RecyclerView genres = tab(1).getView().findViewById(R.id.recyler_category);
        waitFor(5000, () -> genres.getChildCount() > 0);
        assertEquals("Action|Comedy|Drama|Fantasy|Mystery|Romance|Sci-fi|Slice of Life|Sports|", texts(genres));
    }

    @Test
    public void tappingTitleOpensDetailAndRecordsItOnce() throws Exception {
        ListView list = tab(0).getView().findViewById(R.id.recyler_article);
        waitFor(5000, () -> list.getCount() > 0);
        // The title is tapped twice, yet the record of opened articles counts its url only once.
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Only the first started intent is popped and checked.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(base + "/manga/9", opened.getStringExtra("url_article"));
        assertEquals("Stardust Courier", opened.getStringExtra("article_title"));
        assertEquals(1, FavoriteManager.getInstance(main).isFavorite(base + "/manga/9"));
    }

    @Test
    public void detailShowsFieldsAndSwitchesPanes() throws Exception {
        // This title has four chapters, and the first row shows the newest.
        DetailArticleActivity detail = detail("4", "Crimson Vows", 4);
        StringBuilder fields = new StringBuilder();
        for (int id : new int[]{R.id.tv_title, R.id.tv_author, R.id.tv_status, R.id.tv_last_update, R.id.tv_view, R.id.tv_genres}) {
            fields.append(((TextView) detail.findViewById(id)).getText()).append('|');
        }
        assertEquals("Crimson Vows|Author(s) : Lia Moreau|Status : Ongoing|Last updated : 2026-12-01|View : 67000|Genres : Romance, Adult|", fields.toString());
        assertEquals("Chapter 4|2026-12-01|", texts(((RecyclerView) detail.findViewById(R.id.rcv_chapter)).getChildAt(0)));
        TextView summary = detail.findViewById(R.id.tv_summary);
        // Showing the summary hides the chapter list, and the chapter toggle reverses that.
        detail.findViewById(R.id.toggle_summary).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("A duel of a wedding in a city of thieves.", summary.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.rcv_chapter).getVisibility());
        detail.findViewById(R.id.toggle_chapter).performClick();
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rcv_chapter).getVisibility());
        // The toolbar's back button finishes the screen.
        detail.findViewById(R.id.rl_action_left).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void failedFetchLeavesDetailEmpty() throws Exception {
        // With 0 chapters expected, detail returns only after its full wait; the checks below show
        // the progress bar hidden, the fields blank and no chapter adapter set.
        DetailArticleActivity detail = detail("999", "Missing", 0);
        waitFor(1000, () -> detail.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.prgLoading).getVisibility());
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        assertEquals(null, ((RecyclerView) detail.findViewById(R.id.rcv_chapter)).getAdapter());
        // A page without the info block.
        Intent intent = new Intent().putExtra("url_article", base + "/chapter/1/1").putExtra("article_title", "Iron Garden");
        // A chapter URL opened as a title page must still end loading and hide the progress bar.
        DetailArticleActivity chapterPage = Robolectric.buildActivity(DetailArticleActivity.class, intent).setup().get();
        waitFor(1000, () -> chapterPage.findViewById(R.id.prgLoading).getVisibility() == View.GONE);
        assertEquals(View.GONE, chapterPage.findViewById(R.id.prgLoading).getVisibility());
    }

    @Test
    public void chapterTapOpensReaderWithImagesAndFirstChapterOpensLastRow() throws Exception {
        DetailArticleActivity detail = detail("1", "Iron Garden", 4);
        // Rows run newest first, so row 1 of four is chapter 3.
        tapChapter(detail, 1);
        // peek leaves the intent queued, so openedChapter can still pop and check it.
        Intent reader = shadowOf(detail).peekNextStartedActivity();
        assertEquals("/chapter/1/3", openedChapter(detail));
        ViewGroup pages = Robolectric.buildActivity(ViewPictureActivity.class, reader).setup().get().findViewById(R.id.ll_pages);
        // The reader adds one image view per image on the stub chapter page, three here.
        waitFor(5000, () -> pages.getChildCount() == 3);
        assertEquals(3, pages.getChildCount());
        // The first-chapter button opens chapter 1, the list's last row.
        detail.findViewById(R.id.toggle_firt).performClick();
        assertEquals("/chapter/1/1", openedChapter(detail));
    }

    @Test
    public void matureTitleAsksFirstConfirmOpensCancelCloses() throws Exception {
        DetailArticleActivity detail = detail("4", "Crimson Vows", 4);
        // For this title a chapter tap first shows a "Mature content" dialog instead of starting
        // the reader.
        tapChapter(detail, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("Mature content|"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reader may start only after the looper runs, so the test waits for it.
        waitFor(500, () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("/chapter/4/4", openedChapter(detail));
        detail.findViewById(R.id.toggle_firt).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the dialog finishes the detail screen and starts nothing.
        waitFor(500, detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void resumeShowsOnceAChapterWasOpenedAndReopensIt() throws Exception {
        DetailArticleActivity detail = detail("3", "Ninth Bell", 3);
        // No chapter has been opened for this title yet, so Resume is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.toggle_resume).getVisibility());
        tapChapter(detail, 1);
        // Setting up the reader stores the chapter URL under the title name, which the new detail
        // screen reads to show Resume.
        Robolectric.buildActivity(ViewPictureActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        detail = detail("3", "Ninth Bell", 3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.toggle_resume).getVisibility());
        // Resume reopens the chapter stored last: row 1 of three, which is chapter 2.
        detail.findViewById(R.id.toggle_resume).performClick();
        assertEquals("/chapter/3/2", openedChapter(detail));
    }

    @Test
    public void heartAddsAndRemovesFavoriteKeptOnReopen() throws Exception {
        MaterialFavoriteButton heart = detail("1", "Iron Garden", 4).findViewById(R.id.img_favorite);
        // A tap saves the favourite to FavoriteStore at once; the screen reopened later shows it
        // filled, and a second tap leaves an empty JSON array.
        heart.performClick();
        assertTrue(new FavoriteStore(heart.getContext()).load().contains(base + "/manga/1"));
        heart = detail("1", "Iron Garden", 4).findViewById(R.id.img_favorite);
        assertTrue(heart.isFavorite());
        heart.performClick();
        assertEquals("[]", new FavoriteStore(heart.getContext()).load());
        assertFalse(((MaterialFavoriteButton) detail("1", "Iron Garden", 4).findViewById(R.id.img_favorite)).isFavorite());
    }

    @Test
    public void favoritePageListsRefreshesAndOpensTitles() throws Exception {
        tab(0);
        // The stored text is unreadable, yet the Favorite page still shows empty, and the check
        // below finds the store holding an empty string by then.
        new FavoriteStore(main).save("not json");
        ViewPager pages = main.findViewById(R.id.main_pager);
        pages.setCurrentItem(1, false);
        waitFor(100, () -> false);
        TextView empty = main.findViewById(R.id.tv_empty);
        RecyclerView list = main.findViewById(R.id.recyler_favorite);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("", new FavoriteStore(main).load());

        // init reloads the static list before adding, so the save writes only this favourite.
        FavoriteManager.init(main);
        FavoriteManager.addFavorite(main, "Iron Garden", base + "/manga/1");
        // Switching away and back makes the page show the new favourite.
        pages.setCurrentItem(0, false);
        pages.setCurrentItem(1, false);
        waitFor(100, () -> false);
        assertEquals("Iron Garden|", texts(list));
        assertEquals(View.GONE, empty.getVisibility());

        FavoriteManager.addFavorite(main, "Ninth Bell", base + "/manga/3");
        // The refresh listener is read by reflection from SwipeRefreshLayout's private field and
        // called directly, which triggers a refresh without a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeContainer))).onRefresh();
        // Waits up to 2.5 seconds for the refreshed list to show both rows.
        waitFor(2500, () -> list.getChildCount() == 2);
        assertEquals("Iron Garden|Ninth Bell|", texts(list));

        // Tapping the second row opens its title's detail screen.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(base + "/manga/3", opened.getStringExtra("url_article"));
    }
}
