/*
 * Shows a list of chapters as rows of title and date in a RecyclerView, reading straight from the
 * list it was given. Each row holder listens for taps on both the whole row and its title. It
 * forwards each tap, with the adapter position at tap time, to the public onItemClickListener,
 * which the caller must set before any tap can happen.
 */
package com.cyvilix.dark.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvilix.dark.R;

import java.util.ArrayList;

import unnamed.Chapter;

public class DetailChapterAdapter extends RecyclerView.Adapter<DetailChapterAdapter.ChapterHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Gets a tap on a row or on its title, with the tapped view and the row's position. */
    public OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * Held by reference, not copied, so getItemCount and binding always read the list as it is
     * now.
     */
    private final ArrayList<Chapter> chapters;

    public DetailChapterAdapter(Context context, ArrayList<Chapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new ChapterHolder(LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        Chapter chapter = chapters.get(position);
        holder.title.setText(chapter.title);
        holder.date.setText(chapter.date);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    final class ChapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView date;

        ChapterHolder(View row) {
            super(row);
            title = row.findViewById(R.id.tv_title);
            date = row.findViewById(R.id.tv_date);
            // The title gets its own listener as well, so a tap on it reaches onItemClick with the
            // title view, not the row, as the view argument.
            row.setOnClickListener(this);
            title.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so the position follows any inserts or
            // removals since binding; it can be NO_POSITION while a layout is pending.
            onItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
