package com.daldelin.freedownloader.downloadvideos.activitvidety;

import com.daldelin.freedownloader.downloadvideos.R;
import com.daldelin.freedownloader.downloadvideos.basvidee.DefaultBaseActivity;
import com.daldelin.freedownloader.downloadvideos.fragmenvidet.Downloaded_fragment;

/** The Downloads screen: Downloaded_fragment, created each time it is opened, reads this activity's intent. */
public class Downloadded_entActivity extends DefaultBaseActivity {

    @Override
    public void initViews() {
        setContentView(R.layout.activity_downloadded_ent);
    }

    @Override
    public void initData() {
        // replace swaps out any fragment already in the container, such as one restored after
        // recreation, instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, Downloaded_fragment.newInstance()).commit();
    }
}
