/*
 * Base Activity that only forwards onCreate and adds one navigation helper.
 */
package com.garnevia.seller_tstc.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 跳转到target，finishSelf为true时关闭当前页面
     */
    public void gotoActivity(Class<?> target, boolean finishSelf) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
        // startActivity runs first, so the new screen is already requested when finish closes this
        // one.
        if (finishSelf) {
            finish();
        }
    }
}
