package com.nd.hy.android.hermes.assist.view.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.lang.reflect.Field;

/**
 * Stand-in for the app framework's base dialog: inflates getLayoutId(), injects the views, sets
 * each @Restore field from the arguments, then calls afterCreate once the dialog exists.
 */
public abstract class AssistDialogFragment extends DialogFragment {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /** Window animation style of the dialog; 0 means none. */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.inject(this, getView());
        restoreArguments();
        if (getDialog() != null && getAnimStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }
        afterCreate(savedInstanceState);
    }

    private void restoreArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        for (Field field : getClass().getDeclaredFields()) {
            Restore restore = field.getAnnotation(Restore.class);
            if (restore != null && args.containsKey(restore.value())) {
                try {
                    field.setAccessible(true);
                    field.set(this, args.get(restore.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    protected void setDialogStyle(int style, int theme) {
        setStyle(style, theme);
    }

    protected void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    protected void dismissDialog() {
        dismissAllowingStateLoss();
    }

    protected Dialog getCurrentDialog() {
        return getDialog();
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public <T> void postAction(Action<T> action, RequestCallback<T> callback) {
        Action.post(action, callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
