/*
 * Runs the main screen with two switches, a protect mode and a blacklist interception switch, both
 * tied to BlackNumService and kept in SharedPreferences. onCreate binds the views, restores both
 * flags and paints the screen, then routes clicks. A tap on either switch stores the choice in
 * mode and then checks CALL_PHONE before getMode acts. Turning protect on also needs the
 * confirmation dialog and READ_CONTACTS before openProtect runs. While protect is on, the
 * blacklist switch and the blacklist screen are greyed and refused. Every change to the flags is
 * written back to preferences at once.
 */
package com.eltavik.interceptedcalls.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lafonapps.common.base.BaseActivity;
import com.necer.ndialog.NDialog;
import com.eltavik.interceptedcalls.R;
import com.eltavik.interceptedcalls.service.BlackNumService;
import com.eltavik.interceptedcalls.utils.AlertUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    /**
     * The two request codes let onRequestPermissionsResult tell the contacts request from the call
     * request, so their values must differ.
     */
    private static final int CALL_REQUEST_CODE = 0x0001;
    private static final int CONTACTS_REQUEST_CODE = 0x0002;

    /**
     * protectStatus mirrors "protect_status" in "sp_protect" and blackStatus mirrors "status" in
     * "sp_status". initData loads them, and saveStatus and saveBlackSwitch write them back after
     * each change.
     */
    private boolean protectStatus;
    private boolean blackStatus;

    private LinearLayout bannerViewContainer;

    private ImageView img_set;
    private ImageView img_rate;
    private RelativeLayout rl_protect;
    private RelativeLayout rl_list;
    private RelativeLayout rl_status;
    private RelativeLayout rl_record;
    private ImageView img_black;
    private TextView txt_black;
    private ImageView img_switch;
    private TextView txt_status;
    private ImageView img_protect;
    private TextView txt_protect;

    /**
     * Holds which switch was tapped last: 0 for none yet, 1 for protect, 2 for blacklist. It is a
     * field because the permission result comes back later and getMode reads it then.
     */
    private int mode=0;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always falls
     * outside the two-second window.
     */
    private long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must run before initData and initListener, because both use the views it finds.
        init();
        initData();
        initListener();
    }

    private void init() {
        img_set = (ImageView) findViewById(R.id.img_set);
        img_rate = (ImageView) findViewById(R.id.img_rate);
        rl_protect = (RelativeLayout) findViewById(R.id.rl_protect);
        rl_list = (RelativeLayout) findViewById(R.id.rl_black_list);
        rl_status = (RelativeLayout) findViewById(R.id.rl_switch);
        rl_record = (RelativeLayout) findViewById(R.id.rl_intercepted);
        img_switch = (ImageView) findViewById(R.id.img_switch);
        txt_status = (TextView) findViewById(R.id.txt_status);
        img_black = (ImageView) findViewById(R.id.img_black);
        txt_black = (TextView) findViewById(R.id.txt_black);
        img_protect = (ImageView) findViewById(R.id.img_protect);
        txt_protect = (TextView) findViewById(R.id.txt_protect);
    }

    private void initData() {

        //读取存储的黑名单开关状态
        SharedPreferences getStatus = getSharedPreferences("sp_status", Context.MODE_PRIVATE);
        // Both flags default to false when nothing is stored, so a first launch shows both
        // switches off.
        blackStatus = getStatus.getBoolean("status", false);

        //读取存储的防骚扰开关状态
        SharedPreferences getProtectStatus = getSharedPreferences("sp_protect", Context.MODE_PRIVATE);
        protectStatus = getProtectStatus.getBoolean("protect_status", false);

        //根据当前状态改变页面
        if (protectStatus) {
            img_protect.setImageResource(R.mipmap.ic_on);
            txt_protect.setText(getString(R.string.protect_off));
            img_switch.setColorFilter(Color.parseColor("#D9D9D9"));
            txt_status.setTextColor(Color.parseColor("#D9D9D9"));
            img_switch.setImageResource(R.mipmap.ic_open);
            txt_status.setText(getString(R.string.black_open));
            img_black.setColorFilter(Color.parseColor("#D9D9D9"));
            txt_black.setTextColor(Color.parseColor("#D9D9D9"));
        } else {
            img_protect.setImageResource(R.mipmap.ic_off);
            txt_protect.setText(getString(R.string.protect_on));
            img_switch.setColorFilter(Color.WHITE);
            txt_status.setTextColor(Color.WHITE);
            img_black.setColorFilter(Color.WHITE);
            txt_black.setTextColor(Color.WHITE);
            if (blackStatus) {
                img_switch.setImageResource(R.mipmap.ic_lock);
                txt_status.setText(getString(R.string.black_close));
            } else {
                img_switch.setImageResource(R.mipmap.ic_open);
                txt_status.setText(getString(R.string.black_open));
            }
        }
    }

    private void initListener() {
        img_set.setOnClickListener(this);
        img_rate.setOnClickListener(this);
        rl_protect.setOnClickListener(this);
        rl_list.setOnClickListener(this);
        rl_status.setOnClickListener(this);
        rl_record.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_set:
                Intent setIntent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(setIntent);
                break;
            case R.id.img_rate:
                AlertUtil.showAlertDialog(MainActivity.this);
                break;
            // Both switch cases only set mode here; the real toggle happens in getMode once
            // CALL_PHONE is granted.
            case R.id.rl_protect:
                mode = 1;//如果点击的是防骚扰功能，mode=1；否则为2
                getCallPermission();
                break;
            case R.id.rl_switch:
                mode = 2;
                getCallPermission();
                break;
            case R.id.rl_black_list:
                // The blacklist screen opens only while protect is off.
                if (!protectStatus) {
                    queryBlackNum();
                } else {
                    Toast.makeText(this, getString(R.string.close_switch), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_intercepted:
                Intent recordIntent = new Intent(MainActivity.this, RecordActivity.class);
                startActivity(recordIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // The container is looked up on the first call and cached in the field after that.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    /**
     * 申请CALL_PHONE权限，读取系统电话信息
     */
    private void getCallPermission() {
        // If CALL_PHONE is already granted, getMode runs at once; otherwise it runs from
        // onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                    Manifest.permission.CALL_PHONE}, CALL_REQUEST_CODE);
        } else {
            getMode();
        }
    }

    /**
     * 区分当前用户对应的操作
     */
    private void getMode() {
        // Mode 1 toggles protect. Turning it on goes through the dialog and the contacts check,
        // while turning it off happens right away.
        if (mode == 1) {
            if (!protectStatus) {
                showDialog();
            } else {
                // Turning protect off restores the white colours but leaves blackStatus alone, so
                // the blacklist switch keeps its current icon and text.
                protectStatus = false;
                img_protect.setImageResource(R.mipmap.ic_off);
                txt_protect.setText(getString(R.string.protect_on));
                img_switch.setColorFilter(Color.WHITE);
                txt_status.setTextColor(Color.WHITE);
                img_black.setColorFilter(Color.WHITE);
                txt_black.setTextColor(Color.WHITE);
                Toast.makeText(this, getString(R.string.protect_close), Toast.LENGTH_SHORT).show();
                //存值
                saveStatus();
                //停止service
                Intent intent = new Intent(MainActivity.this, BlackNumService.class);
                // The service is stopped when protect turns off; the blacklist switch is not
                // re-enabled.
                stopService(intent);
            }
        } else if (mode == 2) {
            // Mode 2 toggles the blacklist only while protect is off; otherwise a toast asks the
            // user to close protect first.
            if (!protectStatus) {
                Intent intent = new Intent(MainActivity.this, BlackNumService.class);
                // The flag is flipped and the service follows it. For example, false becomes true,
                // the service starts and the lock icon shows; true becomes false, the service
                // stops and the open icon returns.
                if (!blackStatus) {
                    blackStatus = true;
                    startService(intent);
                    img_switch.setImageResource(R.mipmap.ic_lock);
                    txt_status.setText(getString(R.string.black_close));
                    Toast.makeText(this, getString(R.string.black_have_open), Toast.LENGTH_SHORT).show();
                } else {
                    blackStatus = false;
                    stopService(intent);
                    img_switch.setImageResource(R.mipmap.ic_open);
                    txt_status.setText(getString(R.string.black_open));
                    Toast.makeText(this, getString(R.string.black_have_close), Toast.LENGTH_SHORT).show();
                }
                //存值
                saveBlackSwitch();
            } else {
                Toast.makeText(this, getString(R.string.close_switch), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 弹出临时对话框提示用户操作注意事项
     */
    private void showDialog() {
        new NDialog(MainActivity.this)
                .setTitle(getString(R.string.protect_tips))
                .setTitleColor(Color.parseColor("#222222"))
                .setTitleSize(20)
                .setTitleCenter(false)
                .setMessageCenter(false)
                .setMessage(getString(R.string.protect_message))
                .setMessageSize(16)
                .setMessageColor(Color.parseColor("#222222"))
                .setNegativeTextColor(Color.parseColor("#535353"))
                .setPositiveTextColor(Color.parseColor("#ff576f"))
                .setButtonCenter(false)
                .setButtonSize(16)
                .setCancleable(true)
                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                    @Override
                    public void onClick(int which) {
                        // Only which == 1 goes on to the contacts check; any other button just
                        // closes the dialog.
                        if (which == 1) {
                            getContactsPermission();
                        }
                    }
                })
                .create(100)
                .show();
    }

    /**
     * 申请CONTACTS权限，读取通讯录
     */
    private void getContactsPermission() {
        // If READ_CONTACTS is already granted, openProtect runs at once; otherwise it runs after a
        // grant.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CONTACTS}, CONTACTS_REQUEST_CODE);
        } else {
            openProtect();
        }
    }

    /**
     * 查询黑名单
     */
    private void queryBlackNum() {
        Intent intent = new Intent(MainActivity.this, BlackListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CONTACTS_REQUEST_CODE) {
            // Only the first result is checked, since each request asks for one permission. An
            // empty result array counts as a denial and shows the toast.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openProtect();
            } else {
                Toast.makeText(this, getString(R.string.permission_contacts), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CALL_REQUEST_CODE) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // mode still holds the value set by the click that started this request.
                getMode();
            } else {
                Toast.makeText(this, getString(R.string.permission_call), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 打开防骚扰功能
     */
    private void openProtect() {
        // Enabling protect forces blackStatus to false and saves both flags, so protect and
        // blacklist are never stored as on together by this path.
        protectStatus = true;
        blackStatus = false;
        img_protect.setImageResource(R.mipmap.ic_on);
        txt_protect.setText(getString(R.string.protect_off));
        img_switch.setColorFilter(Color.parseColor("#D9D9D9"));
        txt_status.setTextColor(Color.parseColor("#D9D9D9"));
        img_switch.setImageResource(R.mipmap.ic_open);
        txt_status.setText(getString(R.string.black_open));
        img_black.setColorFilter(Color.parseColor("#D9D9D9"));
        txt_black.setTextColor(Color.parseColor("#D9D9D9"));
        Toast.makeText(this, getString(R.string.protect_open), Toast.LENGTH_SHORT).show();
        //存值
        saveStatus();
        //停止黑名单service和黑名单开关
        saveBlackSwitch();
        // The service is stopped before it is started again, so any instance left running from
        // blacklist mode ends first.
        Intent blackIntent = new Intent(MainActivity.this, BlackNumService.class);
        stopService(blackIntent);

        //开启电话监听Service
        Intent intent = new Intent(this, BlackNumService.class);
        startService(intent);
    }

    /**
     * 保存防骚扰开关状态
     */
    private void saveStatus() {
        SharedPreferences sp = getSharedPreferences("sp_protect", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("protect_status", protectStatus);
        // commit writes at once and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * 保存黑名单拦截开关状态
     */
    private void saveBlackSwitch() {
        SharedPreferences sp = getSharedPreferences("sp_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("status", blackStatus);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        //判断两次点击返回间隔时间
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.click2exit), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }
}
