/*
 * Base fragment that inflates the layout chosen with setLayoutId into rootView, then runs
 * initViews, initData and initListeners, so findChildView works from initViews onward. onCreate
 * stores the host activity as both activity and context and wraps the framework call between
 * initBeforeCreate and initAfterCreate. The two Runnable tasks start or stop a
 * SwipeRefreshLayout's animation when posted.
 */
package com.daldelin.freedownloader.downloadvideos.basvidee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseFragment extends Fragment {
    protected View rootView;
    public Activity activity;
    public Context context;

    public abstract void initAfterCreate();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.activity = getActivity();
        this.context = getActivity();
        initBeforeCreate();
        super.onCreate(savedInstanceState);
        initAfterCreate();
    }


    public abstract void initViews();

    /**
     * Must be set before onCreateView, since inflate uses it as the layout resource id.
     */
    protected int layoutId;

    public  void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public View findChildView(int viewId) {
        // Works only after onCreateView has assigned rootView; before that, rootView is null.
        return rootView.findViewById(viewId);
    }

    public void initBeforeCreate() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(layoutId, viewGroup, false);
        initViews();
        initData();
        initListeners();
        return rootView;
    }
    public void initData() {

    }

    public void initListeners() {

    }

    // Ends the refresh animation if it is still running
    class StopRefreshingTask implements Runnable {
        /**
         * Must be assigned before the task is posted, because run reads it without a null check.
         */
        SwipeRefreshLayout swipeRefreshLayout;

        @Override
        public void run() {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    class StartRefreshingTask implements Runnable {
        SwipeRefreshLayout swipeRefreshLayout;

        @Override
        public void run() {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

}
