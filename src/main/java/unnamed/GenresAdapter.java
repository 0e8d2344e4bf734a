/*
 * Shows genres by name in a RecyclerView, one text row each, reading the given list by reference;
 * this adapter sets no tap handling on rows.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilix.dark.R;

import java.util.ArrayList;

public class GenresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Genre> genres;

    public GenresAdapter(Context context, ArrayList<Genre> genres) {
        this.context = context;
        this.genres = genres;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding casts the row root to TextView, so item_text must be a plain TextView; the empty
        // subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(genres.get(position).name);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }
}
