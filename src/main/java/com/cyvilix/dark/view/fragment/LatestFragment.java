/*
 * Shows the latest-updated article list page by page and opens an article when one is tapped.
 * initViews sets up the adapter and starts the first LatestLoadTask at once, without waiting for
 * the tab to become visible. Later pages come from the load-more callback. Each task fetches with
 * Jsoup on a worker thread into the shared document field, and onPostExecute parses that into
 * Article objects appended to articles.
 */
package com.cyvilix.dark.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyvilix.dark.R;
import com.cyvilix.dark.util.LoadMoreListView;
import com.cyvilix.dark.view.activity.DetailArticleActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.Article;
import unnamed.ArticleAdapter;
import unnamed.BaseFragment;
import unnamed.Constants;
import unnamed.FavoriteManager;
import org.jsoup.Jsoup;

public class LatestFragment extends BaseFragment {
    @BindView(R.id.recyler_article)
    LoadMoreListView recycler;

    @BindView(R.id.prgLoading)
    ProgressBar mPrgLoading;

    /**
     * Built in initViews over articles, before the first task can finish.
     */
    ArticleAdapter adapter;
    /**
     * Only ever appended to, so pages pile up in fetch order; click positions index into it.
     */
    ArrayList<Article> articles = new ArrayList<>();
    /**
     * Page used by the next fetch in paged mode; starts at 1 and is raised by onLoadMore, up to 8.
     */
    public int page = 1;
    /**
     * Written on the worker thread by loadDocument and read on the main thread by onPostExecute;
     * null after a failed fetch.
     */
    Document document;


    @Override
    public final int getLayoutId() {
        return R.layout.fragment_newest;
    }

    @Override
    public final void initViews() {
        mPrgLoading.setVisibility(View.VISIBLE);
        adapter = new ArticleAdapter(getActivity(), articles);
        recycler.setAdapter(adapter);
        recycler.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Worked example: at page 7 the page becomes 8 and is fetched. At 8, loadComplete
                // ends the load-more state.
                // LIST_MODE "1" has one page only, so it fetches no more.
                if (page <= 7 && !Constants.LIST_MODE.equals("1")) {
                    // Raised before executing, because loadDocument reads page when it builds the
                    // URL.
                    page++;
                    LatestLoadTask task = new LatestLoadTask();
                    task.execute();
                } else {
                    recycler.loadComplete();
                }
            }
        });
        recycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View itemView, int position, long id) {
                // position matches the index into articles, since the adapter shows that list.
                Article article = articles.get(position);
                Intent articleDetailIntent = new Intent(getActivity(), DetailArticleActivity.class);
                articleDetailIntent.putExtra("url_article", article.url);
                articleDetailIntent.putExtra("article_title", article.title);
                getActivity().startActivity(articleDetailIntent);
                // An existing favorite for this url is removed first, then add stores the title
                // and url again.
                if (FavoriteManager.getInstance(getActivity()).isFavorite(article.url) != 0) {
                    FavoriteManager.getInstance(getActivity()).remove(article.url);
                }
                FavoriteManager.getInstance(getActivity()).add(article.title, article.url);
            }
        });


        // Starts the first load as soon as the views are set up, every time initViews runs.
        LatestLoadTask task = new LatestLoadTask();
        task.execute();

    }


    final class LatestLoadTask extends AsyncTask {

        /**
         * Uses BASE_URL plus FIRST_PAGE_PATH in LIST_MODE "1"; otherwise it appends the page
         * number to LATEST_PATH, so page 2 appends "2". An IOException is printed and sets
         * document to null.
         */
        private Void loadDocument() {
            try {
                if (Constants.LIST_MODE.equals("1")) {
                    document = Jsoup.connect(Constants.BASE_URL + Constants.FIRST_PAGE_PATH).get();
                } else {
                    document = Jsoup.connect(Constants.BASE_URL + Constants.LATEST_PATH + page).get();
                }
            } catch (IOException e) {
                e.printStackTrace();
                document = null;
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return loadDocument();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Hidden after every task, whatever its outcome.
            mPrgLoading.setVisibility(View.GONE);
            // With no document (a failed fetch), nothing is added.
            if (document != null) {
                // An exception partway through ends the loop, but articles added before it stay
                // and notifyDataSetChanged still runs.
                try {
                    // Each element with class ARTICLE_SELECTOR becomes one Article, filled from
                    // the first h3 text, img src, a href, p text and aye_icon text; a missing node
                    // leaves its field unset.
                    for (Element item : document.getElementsByClass(Constants.ARTICLE_SELECTOR)) {
                        Article article = new Article();
                        Element titleNode = item.getElementsByTag("h3").first();
                        Element imageNode = item.getElementsByTag("img").first();
                        Element linkNode = item.getElementsByTag("a").first();
                        Element descriptionNode = item.getElementsByTag("p").first();
                        Element iconNode = item.getElementsByClass("aye_icon").first();
                        if (titleNode != null) {
                            article.title = titleNode.text();
                        }
                        if (imageNode != null) {
                            article.imageUrl = imageNode.attr("src");
                        }
                        if (linkNode != null) {
                            article.url = linkNode.attr("href");
                        }
                        if (descriptionNode != null) {
                            article.description = descriptionNode.text();
                        }
                        if (iconNode != null) {
                            article.iconText = iconNode.text();
                        }
                        articles.add(article);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
            // Called on every completion, so the load-more state ends even when nothing was added.
            recycler.loadComplete();
        }
    }

}
