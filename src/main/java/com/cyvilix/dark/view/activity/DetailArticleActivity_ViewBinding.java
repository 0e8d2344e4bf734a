/*
 * Connects each view field of DetailArticleActivity to the view with its id in the layout, and
 * clears the fields again on unbind. The constructor looks up every id in the given source view
 * and checks its type, so a single missing or mismatched view makes binding fail. unbind nulls the
 * same fields and can run once; a second call throws IllegalStateException.
 */
package com.cyvilix.dark.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.cyvilix.dark.R;

/**
 * Holds the activity only from construction to unbind; a null target marks the bindings as
 * cleared.
 */
public class DetailArticleActivity_ViewBinding implements Unbinder {
  private DetailArticleActivity target;

  public DetailArticleActivity_ViewBinding(DetailArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the string names the field in that error.
    target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'tvTitleToolbar'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_action_left, "field 'rlLeft'", RelativeLayout.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_action_left, "field 'imvLeft'", ImageView.class);
    target.ablToolbar = Utils.findRequiredViewAsType(source, R.id.abl_toolbar, "field 'ablToolbar'", AppBarLayout.class);
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvGenres = Utils.findRequiredViewAsType(source, R.id.tv_genres, "field 'tvGenres'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.toggleChapter = Utils.findRequiredViewAsType(source, R.id.toggle_chapter, "field 'toggleChapter'", ToggleButton.class);
    target.toggleSummary = Utils.findRequiredViewAsType(source, R.id.toggle_summary, "field 'toggleSummary'", ToggleButton.class);
    target.toggleResume = Utils.findRequiredViewAsType(source, R.id.toggle_resume, "field 'toggleResume'", ToggleButton.class);
    // The layout id toggle_firt is bound to the toggleFirst field, so the id must keep the
    // layout's own spelling.
    target.toggleFirst = Utils.findRequiredViewAsType(source, R.id.toggle_firt, "field 'toggleFirst'", ToggleButton.class);
    target.rcvChapter = Utils.findRequiredViewAsType(source, R.id.rcv_chapter, "field 'rcvChapter'", RecyclerView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'imgFavorite'", MaterialFavoriteButton.class);
    target.linearFavorite = Utils.findRequiredViewAsType(source, R.id.linear_favorite, "field 'linearFavorite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the check above fails on any
    // later call.
    this.target = null;

    // Only the bound view fields are nulled; other state such as chapters and document is left as
    // it is.
    target.mPrgLoading = null;
    target.tvTitleToolbar = null;
    target.rlLeft = null;
    target.imvLeft = null;
    target.ablToolbar = null;
    target.imgThumbnail = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvStatus = null;
    target.tvLastUpdate = null;
    target.tvView = null;
    target.tvGenres = null;
    target.tvRating = null;
    target.toggleChapter = null;
    target.toggleSummary = null;
    target.toggleResume = null;
    target.toggleFirst = null;
    target.rcvChapter = null;
    target.tvSummary = null;
    target.imgFavorite = null;
    target.linearFavorite = null;
  }
}
