/*
 * Bottom-anchored dialog that lists download positions in a RecyclerView backed by
 * PositionAdapter. Tapping cancel or the root layout dismisses it. Selecting an item dismisses it
 * and then notifies the PositionPickListener.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.view.adapter.PositionAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.layoutmanager.CustomLinearLayoutManager;
import com.nd.up91.p140.R;

public class DownloadPositionFragment extends AssistDialogFragment implements View.OnClickListener, PositionAdapter.ItemSelectListener {


    /**
     * Set through setListener. It must be set before an item is selected, because onItemSelected
     * calls it without a null check.
     */
    PositionPickListener listener;
    @InjectView(R.id.tv_download_position_cancle)
    TextView tvCancle;
    @InjectView(R.id.rv_download_position)
    RecyclerView rvDownloadPosition;
    @InjectView(R.id.ll_share_root)
    LinearLayout mRoot;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download_position;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogStyle(STYLE_NORMAL, R.style.Bottom_dialog);
        setDialogCancelable(true);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initRecyclerView();
        bindListeners();
    }

    private void initRecyclerView() {

        rvDownloadPosition.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        // The adapter reports selections back through this fragment's onItemSelected.
        PositionAdapter adapter = new PositionAdapter(getActivity(), this);
        rvDownloadPosition.setAdapter(adapter);
    }


    private void bindListeners() {
        tvCancle.setOnClickListener(this);
        // Taps on the root outside clickable children also close the dialog.
        mRoot.setOnClickListener(this);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromBottom;
    }


    @Override
    public void onClick(View v) {
        dismissDialog();
    }

    @Override
    public void onItemSelected() {
        // The dialog is dismissed before the listener runs.
        dismissDialog();
        listener.onPositionPicked();
    }

    public interface PositionPickListener {
        void onPositionPicked();
    }

    public void setListener(PositionPickListener listener) {
        this.listener = listener;
    }
}
