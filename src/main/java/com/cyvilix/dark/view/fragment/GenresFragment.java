/*
 * Shows the site's genre list in a two-column grid. The first time the tab becomes visible,
 * setUserVisibleHint starts a GenresTagTask with genresUrl. The task fetches that page with Jsoup
 * on a worker thread and turns each matching list entry into a Genre. onPostExecute then sets a
 * new GenresAdapter over the result and hides the progress bar. Nothing fetches again, so a failed
 * fetch leaves the grid empty.
 */
package com.cyvilix.dark.view.fragment;

import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyvilix.dark.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.BaseFragment;
import unnamed.Constants;
import org.jsoup.select.Selector;
import unnamed.Genre;
import unnamed.GenresAdapter;
import org.jsoup.Jsoup;

public class GenresFragment extends BaseFragment {
    @BindView(R.id.recyler_category)
    RecyclerView recycler;

    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    private GenresAdapter adapter;
    /**
     * Fixed first-page query URL built from BASE_URL, and the only URL this fragment fetches.
     */
    public static final String genresUrl = Constants.BASE_URL + "/manga_list?type=latest&category=2&state=all&page=1";


    boolean firstLoad = true;


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_genres;
    }

    @Override
    public final void initViews() {
        // Stays visible until the task finishes.
        mPrgLoading.setVisibility(View.VISIBLE);

        // Lays the genres out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(layoutManager);

    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // firstLoad limits the fetch to the first setUserVisibleHint(true) call.
            if (firstLoad) {
                GenresTagTask task = new GenresTagTask();
                task.execute(new String[]{genresUrl});
            }
            firstLoad = false;
        }
    }

    final class GenresTagTask extends AsyncTask {

        /**
         * Matches each li that sits directly under a ul with class tag-name.
         */
        private static final String SELECTOR = "ul.tag-name > li";

        private GenresTagTask() {
        }

        /**
         * Fetches only urls[0]; an IOException is printed and yields an empty list, which still
         * reaches onPostExecute.
         */
        private ArrayList<Genre> parseTags(String... urls) {
            ArrayList<Genre> genres = new ArrayList<>();
            Document document;

            try {
                document = Jsoup.connect(urls[0]).get();
                if (document != null) {
                    for (Element e : Selector.select(SELECTOR, document)) {
                        Genre genre = new Genre();

                        Element aNode = e.getElementsByTag("a").first();
                        if (aNode != null) {
                            String name = aNode.text();
                            String url = aNode.attr("href");
                            genre.name = name;
                            genre.url = url;
                        }
                        // An entry is kept only if it has a link whose text contains none of the
                        // five listed words, so entries without a link are dropped too.
                        if (aNode != null && !aNode.text().contains("Adult") && !aNode.text().contains("Ecchi") && !aNode.text().contains("Smut") && !aNode.text().contains("Yaoi") && !aNode.text().contains("Yuri")) {
                            genres.add(genre);
                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return genres;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // params is the String[] passed to execute in setUserVisibleHint, so this cast holds
            // for that call.
            return parseTags((String[]) params);
        }


        @Override
        protected final void onPostExecute(Object result) {
            ArrayList<Genre> list = (ArrayList<Genre>) result;
            super.onPostExecute(list);
            // A new adapter over the returned list replaces any earlier one.
            adapter = new GenresAdapter(getActivity(), list);
            recycler.setAdapter(adapter);
            mPrgLoading.setVisibility(View.GONE);
        }
    }

}
