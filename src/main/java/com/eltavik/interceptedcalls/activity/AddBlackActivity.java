/*
 * Collects a name and a phone number for a new blacklist entry and returns them to the caller as a
 * BlackListModel under the "data" extra with RESULT_OK. onCreate inflates the layout, then init
 * looks up the views, then initListener makes this activity the click listener for back and done.
 * That order matters, because listeners set before init would be attached to null fields. Back
 * finishes with no result. Done runs save, which keeps the screen open on an empty field and
 * otherwise finishes with the entry.
 */
package com.eltavik.interceptedcalls.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lafonapps.common.base.BaseActivity;
import com.eltavik.interceptedcalls.R;
import com.eltavik.interceptedcalls.model.BlackListModel;

/**
 * Takes a name and a number and hands them back to BlackListActivity, which saves them.
 */
public class AddBlackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled on the first call to getBannerViewContainer and reused after that.
     */
    private LinearLayout bannerViewContainer;

    private RelativeLayout rl_back;
    private TextView txt_title;
    private TextView txt_done;
    private EditText et_name;
    private EditText et_phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_black);
        init();
        initListener();
    }

    private void init() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getString(R.string.add_black));
        // The title bar's done button is the save action on this screen.
        txt_done = (TextView) findViewById(R.id.txt_done);
        txt_done.setVisibility(View.VISIBLE);
        txt_done.setText(getString(R.string.save));
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
    }

    private void initListener() {
        rl_back.setOnClickListener(this);
        txt_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and done views register this listener, so any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_done:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // A null field means no lookup has happened yet. If the layout lacks the id, findViewById
        // stays null and the lookup repeats on every call.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    /**
     * 返回新的黑名单条目，BlackListActivity.onActivityResult 读取 "data"
     */
    private void save() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        // The check is on length only: a field of spaces counts as filled. An empty field shows
        // the hint toast and returns before any result is set.
        if (name.isEmpty() || phone.isEmpty()) {
            Toast.makeText(this, getString(R.string.add_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        BlackListModel blackListModel = new BlackListModel();
        blackListModel.setBlackName(name);
        blackListModel.setBlackPhone(phone);
        Bundle bundle = new Bundle();
        // The key "data" must match the key the receiving onActivityResult reads, or the entry is
        // lost.
        bundle.putSerializable("data", blackListModel);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The result is set before finish so that the caller receives RESULT_OK together with
        // these extras.
        setResult(RESULT_OK, intent);
        finish();
    }
}
