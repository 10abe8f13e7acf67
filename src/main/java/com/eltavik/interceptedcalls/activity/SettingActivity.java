/*
 * Shows the settings screen. Its title, a version line filled from AlertUtil.getVersion and a
 * feedback row that hands off to AlertUtil.gotoEmail, which starts a mail intent. Back finishes
 * the screen. init looks up the views before initListener attaches this activity as their click
 * listener. The banner container is looked up once, on demand.
 */
package com.eltavik.interceptedcalls.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lafonapps.common.base.BaseActivity;
import com.eltavik.interceptedcalls.R;
import com.eltavik.interceptedcalls.utils.AlertUtil;

/**
 * Settings: sends feedback by mail and shows the app's version.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout bannerViewContainer;

    private RelativeLayout rl_back;
    private TextView txt_title;
    private RelativeLayout rl_feedback;
    private TextView txt_version;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
        initListener();
    }

    private void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getString(R.string.setting));
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        txt_version = (TextView) findViewById(R.id.txt_version);
        // The version text is read once, at creation, and never refreshed while the screen is
        // open.
        txt_version.setText(AlertUtil.getVersion(this));
    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only back and feedback register this listener, so other ids reach default and are
        // ignored.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_feedback:
                AlertUtil.gotoEmail(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // A null field means no lookup yet. The result is cached for later calls.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }
}
