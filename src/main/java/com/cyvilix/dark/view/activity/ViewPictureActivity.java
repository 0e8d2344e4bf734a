/*
 * Shows one chapter page's images stacked vertically. initView stores the chapter URL under the
 * title name in shared preferences, sets up the toolbar's back button and starts ChapterLoadTask.
 * The task fetches and parses the page off the main thread and returns the image sources.
 * onPostExecute then adds one full-width ImageView per source, and Picasso loads each one.
 */
package com.cyvilix.dark.view.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilix.dark.R;
import com.cyvilix.dark.view.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import unnamed.Constants;

/**
 * The chapter reader: the images of one chapter page, one under another.
 */
public class ViewPictureActivity extends BaseActivity {
    LinearLayout pages;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_view_picture;
    }

    @Override
    public final void initView() {
        // Both extras come from the Intent that opened the reader, and the chapter URL is also the
        // page the task fetches.
        String chapterUrl = getIntent().getStringExtra(Constants.EXTRA_CHAPTER_URL);
        String name = getIntent().getStringExtra("KEY_SEND_NAME");
        // Kept under the title's name for the detail screen's Resume button.
        getSharedPreferences(Constants.PREFERENCES_NAME, MODE_PRIVATE).edit().putString(name, chapterUrl).commit();
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(name);
        View back = findViewById(R.id.rl_action_left);
        back.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.imv_action_left)).setImageResource(R.drawable.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pages = findViewById(R.id.ll_pages);
        // The task touches pages only in onPostExecute, so pages must be assigned before execute.
        new ChapterLoadTask().execute(chapterUrl);
    }

    final class ChapterLoadTask extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            ArrayList<String> images = new ArrayList<>();
            // A failed fetch is only logged and gives an empty list, so the reader then shows no
            // images.
            try {
                // Only the first URL is used; each element matched by CHAPTER_IMAGE_SELECTOR gives
                // its src attribute as is.
                for (Element image : Jsoup.connect(urls[0]).get().select(Constants.CHAPTER_IMAGE_SELECTOR)) {
                    images.add(image.attr("src"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return images;
        }

        @Override
        protected void onPostExecute(ArrayList<String> images) {
            for (String src : images) {
                ImageView image = new ImageView(ViewPictureActivity.this);
                // Keeping view bounds with full width and wrap_content height lets each row grow
                // to the image's scaled height and keep its aspect ratio.
                image.setAdjustViewBounds(true);
                pages.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Picasso loads asynchronously, but the views are already placed in page order, so
                // the pages stay in order whichever image arrives first.
                Picasso.with(ViewPictureActivity.this).load(src).into(image);
            }
        }
    }
}
