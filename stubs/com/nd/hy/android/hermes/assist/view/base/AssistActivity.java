package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Stand-in for the app framework's base activity: sets the layout, injects the views, then hands
 * over to initData.
 */
public abstract class AssistActivity extends Activity {

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextUtil.setContext(getApplicationContext());
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initData(savedInstanceState);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public <T> void postAction(Action<T> action, RequestCallback<T> callback) {
        Action.post(action, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
