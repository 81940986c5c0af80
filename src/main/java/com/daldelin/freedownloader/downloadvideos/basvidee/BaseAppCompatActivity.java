/*
 * Activity template that wraps the framework onCreate with preCreate and postCreate hooks, running
 * initViews, initData and initListeners between them. A back key press is consumed when
 * interceptBack returns true; otherwise normal key handling runs.
 */
package com.daldelin.freedownloader.downloadvideos.basvidee;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    public abstract void initViews();

    public abstract void initData();

    public void initListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        preCreate();
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initListeners();
        postCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && interceptBack() || super.onKeyDown(keyCode, event);
    }

    public boolean interceptBack() {
        return false;
    }

    public void postCreate() {
    }

    public void preCreate() {
    }
}
