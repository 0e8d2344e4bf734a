/*
 * Binds a list of Article to ListView rows: it fills in title, description and icon text, and
 * Picasso loads the cover image. The ListView hands back a row for reuse when it has one, and
 * positions double as item ids.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilix.dark.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ArticleAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Article> articles;

    public ArticleAdapter(Context context, ArrayList<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an article when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is reused as is; every field is set again below, so no text from the old
        // article remains.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        }
        Article article = articles.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(article.title);
        ((TextView) row.findViewById(R.id.tv_description)).setText(article.description);
        ((TextView) row.findViewById(R.id.tv_icon)).setText(article.iconText);
        // Loading into a reused ImageView cancels Picasso's earlier request for that view, so a
        // fast scroll does not end on a stale cover.
        Picasso.with(context).load(article.imageUrl).into((ImageView) row.findViewById(R.id.img_article));
        return row;
    }
}
