/*
 * Fills the collection screen's seven view fields from the given source: the list, the empty,
 * network-failure and load-failure panels, the header title, the back button and the progress bar.
 * Each lookup goes through ButterKnife's findRequiredView, which fails with a message naming the
 * field if the id is missing. reset sets all seven fields back to null so the activity no longer
 * holds the views.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.app.R;

public class MyCollectionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.hy.up91.android.edu.view.activity.MyCollectionActivity target, Object source) {
    target.listView = (RecyclerView) finder.findRequiredView(source, R.id.lv_collection_knowledge, "field 'listView'");
    target.rlNoCollection = (RelativeLayout) finder.findRequiredView(source, R.id.rl_no_collection, "field 'rlNoCollection'");
    target.tvHeaderTitle = (TextView) finder.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle'");
    target.ivBack = (ImageView) finder.findRequiredView(source, R.id.btn_back, "field 'ivBack'");
    target.pbLoading = (ProgressBarCircularIndeterminate) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.rlNetWorkFail = (RelativeLayout) finder.findRequiredView(source, R.id.rl_network_connet_fail, "field 'rlNetWorkFail'");
    target.rlLoadFail = (RelativeLayout) finder.findRequiredView(source, R.id.rl_load_fail, "field 'rlLoadFail'");
  }

  public static void reset(com.hy.up91.android.edu.view.activity.MyCollectionActivity target) {
    target.listView = null;
    target.rlNoCollection = null;
    target.tvHeaderTitle = null;
    target.ivBack = null;
    target.pbLoading = null;
    target.rlNetWorkFail = null;
    target.rlLoadFail = null;
  }
}
