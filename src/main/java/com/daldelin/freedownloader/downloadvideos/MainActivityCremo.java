package com.daldelin.freedownloader.downloadvideos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivityCremo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mor);

    }

}
