/*
 * Fragment base that loads data lazily: fetchData runs only once the view exists and the fragment
 * is visible to the user, and only once unless forced. Visibility comes from setUserVisibleHint
 * and view readiness from onActivityCreated; whichever arrives second triggers the fetch. Either
 * event also calls onFragmentVisible when both conditions hold.
 */
package com.daldelin.freedownloader.downloadvideos.basvidee;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelin.freedownloader.downloadvideos.R;

public abstract class DefaultBaseFragment extends BaseFragment {
    protected ImageButton titleBack;
    protected TextView titleText;
    protected ImageView titleAction;

    protected boolean visibleToUser;
    protected boolean dataFetched;
    protected boolean viewCreated;
    public abstract void fetchData();

    public DefaultBaseFragment() {
    }

    public void initTitleViews() {
        this.titleBack = (ImageButton) this.findChildView(R.id.title_back);
        this.titleText = (TextView) this.findChildView(R.id.title_text);
        this.titleAction = (ImageView) this.findChildView(R.id.title_action);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewCreated = true;
        this.prepareFetchData();
        if (this.visibleToUser) {
            this.onFragmentVisible();
        }
    }

    public void onFragmentVisible() {
    }

    public boolean prepareFetchData() {
        return this.prepareFetchData(false);
    }

    /**
     * Example: a visible hint before the view exists returns false; onActivityCreated then sets
     * viewCreated and fetches, and dataFetched makes later calls return false unless forceUpdate
     * is true.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (this.visibleToUser && this.viewCreated && (!this.dataFetched || forceUpdate)) {
            this.fetchData();
            this.dataFetched = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        this.prepareFetchData();
        if (isVisibleToUser && this.viewCreated) {
            this.onFragmentVisible();
        }
    }
}
