/*
 * Shows the intercepted-call records from DataManager in a ListView and lets the user clear them.
 * onResume reloads the records into a list that RecordAdapter shares. The done button asks for
 * confirmation, then empties both that list and DataManager's records.
 */
package com.eltavik.interceptedcalls.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lafonapps.common.base.BaseActivity;
import com.necer.ndialog.NDialog;
import com.eltavik.interceptedcalls.R;
import com.eltavik.interceptedcalls.adapter.RecordAdapter;
import com.eltavik.interceptedcalls.database.DataManager;
import com.eltavik.interceptedcalls.model.InterceptedInfo;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "RecordActivity";

    private LinearLayout bannerViewContainer;

    private RelativeLayout rl_back;
    private TextView txt_title;
    private TextView txt_done;

    private ListView listView;

    /**
     * The adapter gets this list instance once in init. It must therefore be changed in place with
     * clear and addAll, never reassigned, or the ListView would keep showing the old list.
     */
    private List<InterceptedInfo> interceptedInfoList=new ArrayList<>();
    private RecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        init();
        initListener();
    }

    private void init(){
        rl_back= (RelativeLayout) findViewById(R.id.rl_back);
        txt_title= (TextView) findViewById(R.id.txt_title);
        txt_title.setText(getString(R.string.black_record));
        txt_done= (TextView) findViewById(R.id.txt_done);
        // The done button is made visible and serves as this screen's clear-all action.
        txt_done.setVisibility(View.VISIBLE);
        listView= (ListView) findViewById(R.id.list_record);
        adapter=new RecordAdapter(interceptedInfoList,this);
        listView.setAdapter(adapter);
    }

    private void initListener(){
        rl_back.setOnClickListener(this);
        txt_done.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records are reloaded on every resume, so ones added while this screen was in the
        // background show up on return.
        List<InterceptedInfo> list= DataManager.getInstance().getRecordList();
        Log.d(TAG,list.toString());
        // Clearing before addAll replaces the contents instead of appending duplicates on each
        // resume.
        interceptedInfoList.clear();
        interceptedInfoList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_done:
                // With no records, a toast is shown instead of the confirmation dialog.
                if (interceptedInfoList.size()>0){
                    initDialog();
                }else {
                    Toast.makeText(this, getString(R.string.clear_tips), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        if (bannerViewContainer==null){
            bannerViewContainer= (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    private void initDialog(){
        new NDialog(RecordActivity.this)
                .setTitle(getString(R.string.clear_list))
                .setTitleColor(Color.parseColor("#222222"))
                .setTitleSize(20)
                .setTitleCenter(false)
                .setNegativeTextColor(Color.parseColor("#535353"))
                .setPositiveTextColor(Color.parseColor("#ff576f"))
                .setButtonCenter(false)
                .setButtonSize(16)
                .setCancleable(true)
                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                    @Override
                    public void onClick(int which) {
                        // On confirm, the in-memory list is emptied and the view refreshed, then
                        // DataManager.clearList empties the stored records. Other buttons change
                        // nothing.
                        if (which==1){
                            interceptedInfoList.clear();
                            adapter.notifyDataSetChanged();
                            DataManager.getInstance().clearList();
                        }
                    }
                })
                .create(100)
                .show();
    }

}
