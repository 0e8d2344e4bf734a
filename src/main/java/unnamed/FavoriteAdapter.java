/*
 * Lists favourites as single-text rows in a RecyclerView. A tapped row opens
 * DetailArticleActivity, with the row's url and title as the url_article and article_title extras.
 * The list is read by reference, so reload only redraws what that list holds at the time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilix.dark.R;
import com.cyvilix.dark.view.activity.DetailArticleActivity;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<FavoriteItem> items;

    public FavoriteAdapter(Context context, List<FavoriteItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding casts the row root to TextView, so item_text must be a bare TextView; the empty
        // anonymous subclass is there because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FavoriteItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.title);
        // A new listener is set on each bind and captures that row's item, so a recycled row opens
        // the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailArticleActivity.class);
                intent.putExtra("url_article", item.url);
                intent.putExtra("article_title", item.title);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Shows the rows as the list now holds them. */
    public void reload() {
        notifyDataSetChanged();
    }
}
