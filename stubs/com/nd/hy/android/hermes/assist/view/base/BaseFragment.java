package com.nd.hy.android.hermes.assist.view.base;

/**
 * Stand-in for the app framework's plain base fragment; it works as AssistFragment does.
 */
public abstract class BaseFragment extends AssistFragment {
}
