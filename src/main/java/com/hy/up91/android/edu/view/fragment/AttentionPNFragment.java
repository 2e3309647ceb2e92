/*
 * Fragment that prompts the user to follow the WeChat public account. It shows the configured
 * account name in a formatted hint, and on a button tap it hands control to the CopyCallback.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.helper.CopyCallback;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.up91.p140.R;

/**
 * 公众号提示Fragment
 * 
 */
public class AttentionPNFragment extends AssistFragment implements View.OnClickListener
{

    /**
     * Set through setCopyCallback. It must be set before the button is tapped, because onClick
     * calls it without a null check.
     */
    private CopyCallback copyCallback;

    @InjectView(R.id.tv_click_copy)
    TextView mTvCopyWXPN;
    @InjectView(R.id.btn_copy_and_to_weixin)
    Button mBtnCopyAndJump;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_attention_pn;
    }

    @Override
    protected void afterCreate(Bundle arg0)
    {
        // The click_btn_copy template takes the configured WeChat account name as its single
        // format argument.
        mTvCopyWXPN.setText(String.format(getString(R.string.click_btn_copy),Config.WEIXIN_NAME));
        mBtnCopyAndJump.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_copy_and_to_weixin)
        {
            // 复制并跳转
            copyCallback.onCopyAndJump();
        }

    }

    public void setCopyCallback(CopyCallback copyCallback)
    {
        this.copyCallback = copyCallback;
    }
}
