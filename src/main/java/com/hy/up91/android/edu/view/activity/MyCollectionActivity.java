/*
 * Shows the user's collected knowledge points as a tree in a RecyclerView, filtered by a
 * collection type chosen from a popup under the header title. loadCollections fetches one level at
 * a time through GetCollectCatalogAction: catalog id 0 with no parent fills the top level, and a
 * clicked node's id fetches its children. assignLevels marks each fetched node's depth and
 * ancestors. currentType is shared state: the popup index, the title and every request's
 * markResult, which is always currentType minus one. The empty, network-failure and load-failure
 * panels are hidden before each load, and one is shown depending on the outcome.
 */
package com.hy.up91.android.edu.view.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.action.GetCollectCatalogAction;
import com.hy.up91.android.edu.view.adapter.CollectCatalogAdapter;
import com.hy.up91.android.edu.view.adapter.CollectTypeAdapter;
import com.hy.up91.android.edu.view.widget.recycler.RecyclerItemListener;
import com.nd.hy.android.hermes.assist.util.DisplayUtil;
import com.nd.hy.android.hermes.assist.util.NetworkUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.CollectCataloge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectionActivity extends AssistActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = MyCollectionActivity.class.getSimpleName();

    @InjectView(R.id.lv_collection_knowledge)
    RecyclerView listView;
    @InjectView(R.id.rl_no_collection)
    RelativeLayout rlNoCollection;
    @InjectView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @InjectView(R.id.btn_back)
    ImageView ivBack;
    @InjectView(R.id.pb_loading)
    ProgressBarCircularIndeterminate pbLoading;
    @InjectView(R.id.rl_network_connet_fail)
    RelativeLayout rlNetWorkFail;
    @InjectView(R.id.rl_load_fail)
    RelativeLayout rlLoadFail;

    CollectCatalogAdapter collectionAdapter;
    /**
     * Index into the collect_type array; 0 is the "all" entry and maps to a markResult of -1.
     */
    int currentType = 0;
    private PopupWindow popupWindow;
    private ListView selectListView;
    private List<String> collectTypes;
    private CollectTypeAdapter typeAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initData(Bundle savedState) {
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing layout manager means setupViews has not run on this list, so views and adapter
        // are set up here.
        if (listView.getLayoutManager() == null) {
            setupViews();
        }

        if (NetworkUtil.isConnected(this)) {
            // Every resume reloads the top level for the current type, dropping any expanded
            // children.
            loadCollections(null, currentType - 1);
        } else {
            // The network panel appears offline only when nothing is listed and the empty panel is
            // not already showing.
            if (!collectionAdapter.hasData() && rlNoCollection.getVisibility() == View.GONE) {
                rlNetWorkFail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 收藏知识点分层访问
     */
    private void loadCollections(final CollectCataloge cataloge, final int markResult) {
        rlLoadFail.setVisibility(View.GONE);
        rlNetWorkFail.setVisibility(View.GONE);
        rlNoCollection.setVisibility(View.GONE);
        // Catalog id 0 with no parent requests the top level.
        int catalogId = 0;
        if (cataloge != null) {
            catalogId = cataloge.getCatalogId();
        }
        pbLoading.show();
        postAction(new GetCollectCatalogAction(catalogId, markResult), new RequestCallback<ArrayList<CollectCataloge>>() {
            @Override
            public void onSuccess(ArrayList<CollectCataloge> data) {
                // Adopts the type only once the request succeeds, so a failed switch keeps the old
                // title and type.
                currentType = markResult + 1;
                updateTitle();
                // A null parent means a top-level load: an empty result shows the empty panel,
                // otherwise the list is replaced.
                if (cataloge == null) {
                    if (data == null || data.size() < 1) {
                        listView.setVisibility(View.GONE);
                        rlNoCollection.setVisibility(View.VISIBLE);
                        Log.i(TAG, "暂无收藏数据");
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        rlNoCollection.setVisibility(View.GONE);
                        assignLevels(cataloge, data);
                        collectionAdapter.setData(data);
                        collectionAdapter.refresh();
                    }
                } else {
                    // Children are stored on the node even when empty; a non-null value keeps
                    // onItemClick from loading them again.
                    cataloge.setChildren(data);
                    if (data != null && data.size() > 0) {
                        assignLevels(cataloge, data);
                    }
                    collectionAdapter.addChildren(cataloge, data);
                }
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    pbLoading.hide();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    pbLoading.hide();
                }
                // The failure panel is shown only when the list is hidden, so a failed child load
                // or refresh leaves current content visible.
                if (View.GONE == listView.getVisibility()) {
                    rlLoadFail.setVisibility(View.VISIBLE);
                }
                showMessage(error.getMessage());
            }
        });
    }

    /**
     * 为知识点分配层级
     */
    private void assignLevels(CollectCataloge cataloge, ArrayList<CollectCataloge> data) {
        // Top-level items are level 1. Children take the parent's level plus one, the parent's id,
        // and a top parent id that is the parent's own id for a level-1 parent or is inherited
        // otherwise. For example, level-1 node 5 gives level-2 children with top parent 5, whose
        // children are level 3 with top parent 5.
        if (cataloge == null) {
            for (CollectCataloge item : data) {
                item.setLevel(1);
            }
        } else {
            for (CollectCataloge item : data) {
                item.setLevel(cataloge.getLevel() + 1);
                item.setParentId(cataloge.getCatalogId());
                if (cataloge.getLevel() == 1) {
                    item.setTopParentId(cataloge.getCatalogId());
                } else {
                    item.setTopParentId(cataloge.getTopParentId());
                }
                // Level 3 is the deepest, so such nodes cannot be expanded.
                if (item.getLevel() == 3) {
                    item.setExpandAble(false);
                }
            }
        }
    }

    private void setupViews() {
        listView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());

        collectionAdapter = new CollectCatalogAdapter(this);
        // 设置点击监听
        collectionAdapter.setItemListener(adapterListener);
        listView.setAdapter(collectionAdapter);

        // Starts on the "all" title to match currentType 0 before any load.
        tvHeaderTitle.setText(R.string.all_collection);
        tvHeaderTitle.setOnClickListener(this);
        // Both failure panels double as retry buttons.
        rlLoadFail.setOnClickListener(this);
        rlNetWorkFail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * Adapter设置监听器
     */
    RecyclerItemListener adapterListener = new RecyclerItemListener() {
        @Override
        public void onItemClick(View v, int position) {
            // An expandable node whose children are not loaded yet loads them under it.
            CollectCataloge item = collectionAdapter.getItem(position);
            if (item.isExpandAble() && item.getChildren() == null) {
                loadCollections(item, currentType - 1);
            }
        }


        @Override
        public void onItemLongClick(View v, int position) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_header_title:
                showSelectPopup(v);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_load_fail:
                // Retry reloads the top level of the current type only when connected.
                if (NetworkUtil.isConnected(this)) {
                    loadCollections(null, currentType - 1);
                } else {
                    showMessage(getString(R.string.network_connet_fail));
                }
                break;
            case R.id.rl_network_connet_fail:
                if (NetworkUtil.isConnected(this)) {
                    loadCollections(null, currentType - 1);
                } else {
                    showMessage(getString(R.string.network_connet_fail));
                }
                break;
        }
    }



    private void showSelectPopup(View anchor) {
        // A new popup is built on each tap and opened 46 dp left of and 49 dp below the title's
        // top-left corner in the window.
        final View popView = View.inflate(this, R.layout.popupwindow_collection_select, null);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.CollectPopCenterAnim);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int xOffset = DisplayUtil.dip2px(this, 46.0F);
        int yOffset = DisplayUtil.dip2px(this, 49.0F);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - xOffset, location[1] + yOffset);
        popupWindow.setFocusable(true);
        popupWindow.update();
        selectListView = (ListView) popView.findViewById(R.id.lv_collection);
        selectListView.setOnItemClickListener(this);
        // The type names are read from resources once and reused by the adapter on later opens.
        if (collectTypes == null) {
            collectTypes = new ArrayList<>();
            collectTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.collect_type)));
        }

        if (typeAdapter == null) {
            typeAdapter = new CollectTypeAdapter(this, collectTypes);
        }
        // Highlights the current type; item taps come back to onItemClick.
        typeAdapter.setSelected(currentType);
        selectListView.setAdapter(typeAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Choosing the type already shown does nothing. Another position p loads the top level
        // with markResult p - 1, so position 2 requests 1 and on success sets currentType to 2.
        if (position != currentType) {
            if (NetworkUtil.isConnected(this)) {
                loadCollections(null, position - 1);
            } else {
                showMessage(getString(R.string.network_connet_fail));
            }
        }
    }

    final void updateTitle() {
        // Values outside 0 to 4 leave the title unchanged.
        switch (currentType) {
            case 0:
                tvHeaderTitle.setText(R.string.all_collection);
                break;
            case 1:
                tvHeaderTitle.setText(R.string.un_defined);
                break;
            case 2:
                tvHeaderTitle.setText(R.string.good_collection);
                break;
            case 3:
                tvHeaderTitle.setText(R.string.un_known);
                break;
            case 4:
                tvHeaderTitle.setText(R.string.need_to_remember);
                break;
        }
    }
}
