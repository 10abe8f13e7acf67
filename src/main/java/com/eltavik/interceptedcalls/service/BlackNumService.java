/*
 * Runs as an unbound service that watches call state and, when a call rings, may hang it up and
 * log it. Each start reads two on/off settings from SharedPreferences. With protect mode on, any
 * caller not found among the numbers from Utils.getContacts is blocked. Otherwise, with blacklist
 * mode on, callers matching a stored DataManager entry are blocked. Each block reads the caller's
 * previous count, saves a timestamped record with the count raised by one, and then ends the call
 * through the hidden telephony binder.
 */
package com.eltavik.interceptedcalls.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.eltavik.interceptedcalls.database.DataManager;
import com.eltavik.interceptedcalls.model.BlackListInfo;
import com.eltavik.interceptedcalls.model.InterceptedInfo;
import com.eltavik.interceptedcalls.model.RecordModel;
import com.eltavik.interceptedcalls.utils.Utils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BlackNumService extends Service {
    /**
     * True only between onCreate and onDestroy; the ringing handler does nothing while it is
     * false.
     */
    private boolean flag;
    private MyPhoneStateListener listener;
    private TelephonyManager tm;
    /**
     * Replaced with a fresh object on every saveRecord call; it holds no state between calls.
     */
    private RecordModel recordModel;
    /**
     * Written by getDateTime and read by saveRecord.
     */
    private String dateTime;
    /**
     * Read only in onStartCommand, so a change to either preference takes effect only when the
     * service is started again.
     */
    private boolean protectStatus;
    private boolean blackStatus;
    /**
     * The interception count to store; every blocking path assigns it before saveRecord.
     */
    private int num=1;
    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared in onDestroy, which also unregisters the listener, so nothing is intercepted once
        // the service is gone.
        flag = true;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        getProtectStatus();
        getBlackStatus();
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // A restart replaces the previous listener, so each ring is handled once.
        if (listener != null) {
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        listener = new MyPhoneStateListener();
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        Log.i("BlackNumService", "Service已开启");
        // Restart behaviour is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 挂断电话
     */
    private void endCall() {
        try {
            // Looks up the binder registered under the telephony service name through the hidden
            // ServiceManager class. It wraps that binder as ITelephony and asks it to end the
            // current call. Any failure is printed and swallowed. Because the record is saved
            // first, a failed hang-up is still counted.
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method method = clazz.getMethod("getService", String.class);
            IBinder ibinder = (IBinder) method.invoke(null, Context.TELEPHONY_SERVICE);
            ITelephony iTelephony = ITelephony.Stub.asInterface(ibinder);
            iTelephony.endCall();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BlackNumService", "Service已关闭");
        flag = false;
        if (listener != null) {
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private final class MyPhoneStateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                //电话响铃！
                case TelephonyManager.CALL_STATE_RINGING:
                    //如果线程运行标志为true，且满足拦截条件，就再调用挂电话方法
                    if (flag) {
                        if(!protectStatus){
                            if(blackStatus){
                                // The list is loaded again on every ring, so blacklist edits apply
                                // without restarting the service.
                                List<BlackListInfo> blackList = DataManager.getInstance().getBlackList();
                                if(blackList!=null&&blackList.size()>0){
                                    for (int i = 0; i < blackList.size(); i++) {
                                        // This is a substring match. A stored "+8613800000000"
                                        // catches an incoming "13800000000", but the reverse does
                                        // not match. A withheld number arrives empty and matches
                                        // no entry.
                                        if(!incomingNumber.isEmpty()&&blackList.get(i).getBlackPhone().contains(incomingNumber)){
                                            // dateTime and num must both be set before
                                            // saveRecord, which reads the two fields rather
                                            // than taking them as arguments.
                                            getDateTime();
                                            // A stored count of 3 becomes 4; a number with no
                                            // earlier record starts at 1.
                                            InterceptedInfo queryInfo = DataManager.getInstance().queryById(incomingNumber);
                                            if(queryInfo!=null){
                                                num = queryInfo.getNum() + 1;
                                                saveRecord(incomingNumber);
                                            }else{
                                                num = 1;
                                                saveRecord(incomingNumber);
                                            }
                                            endCall();
                                            // Leaves the loop after the first match, so one ring
                                            // yields at most one record even if several entries
                                            // match.
                                            break;
                                        }
                                    }
                                }
                            }
                        }else{
                            // Protect mode ignores the blacklist setting and checks only contacts.
                            List<String> numberList = Utils.getContacts(BlackNumService.this);
                            if(numberList.size()>0){
                                //来电号码不在联系人中时才拦截
                                boolean isContact = false;
                                for (int i = 0; i < numberList.size(); i++) {
                                    // Every string contains the empty string, so a withheld number
                                    // counts as a contact here and is let through whenever the
                                    // list is non-empty.
                                    if(numberList.get(i).contains(incomingNumber)){
                                        isContact = true;
                                        break;
                                    }
                                }
                                if(!isContact){
                                    getDateTime();
                                    InterceptedInfo queryInfo = DataManager.getInstance().queryById(incomingNumber);
                                    if(queryInfo!=null){
                                        num = queryInfo.getNum() + 1;
                                        saveRecord(incomingNumber);
                                    }else{
                                        num = 1;
                                        saveRecord(incomingNumber);
                                    }
                                    endCall();
                                }
                            }else{
                                // With no contacts at all, every ringing call is logged and ended,
                                // including withheld numbers.
                                getDateTime();
                                InterceptedInfo queryInfo = DataManager.getInstance().queryById(incomingNumber);
                                if(queryInfo!=null){
                                    num = queryInfo.getNum() + 1;
                                    saveRecord(incomingNumber);
                                }else{
                                    num = 1;
                                    saveRecord(incomingNumber);
                                }
                                endCall();
                            }
                        }
                    }
                    // Idle and off-hook states fall through with no action.
                    break;
            }
        }
    }

    /**
     * 获取时间
     */
    private void getDateTime(){
        // Minute precision only, so two calls within the same minute get identical date text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        dateTime = formatter.format(curDate);
    }
    /**
     * 存储拦截记录
     */
    private void saveRecord(String phone) {
        recordModel = new RecordModel();
        recordModel.setPhone(phone);
        recordModel.setDate(dateTime);
        recordModel.setNum(this.num);
        // The complete record is handed to DataManager in one call.
        DataManager.getInstance().updateInfo(recordModel);
    }
    private void getProtectStatus(){
        SharedPreferences sharedPreferences = getSharedPreferences("sp_protect", Context.MODE_PRIVATE);
        // Defaults to false when the key is missing. With both settings at their defaults, nothing
        // is blocked.
        protectStatus = sharedPreferences.getBoolean("protect_status", false);
    }
    private void getBlackStatus(){
        SharedPreferences sharedPreferences = getSharedPreferences("sp_status", Context.MODE_PRIVATE);
        blackStatus = sharedPreferences.getBoolean("status", false);
    }
}
