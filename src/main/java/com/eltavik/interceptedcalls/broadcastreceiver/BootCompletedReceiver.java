/*
 * On any broadcast it is registered for, rereads the two saved switches and starts the
 * call-blocking service if either is on, or stops it if both are off. This is the same rule
 * App.onCreate applies at launch. The intent's action is not checked, so every delivered broadcast
 * triggers the same decision.
 */
package com.eltavik.interceptedcalls.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltavik.interceptedcalls.service.BlackNumService;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(">>>>>>>>", "已经开启APP");
        Log.i(">>>>>>>>", "BootCompletedReceiver");

        //根据监听开关的状态，判断是否启动Service
        SharedPreferences sp1 = context.getSharedPreferences("sp_status", Context.MODE_PRIVATE);
        boolean status = sp1.getBoolean("status", false);

        boolean protectStatus = context.getSharedPreferences("sp_protect", Context.MODE_PRIVATE).getBoolean("protect_status", false);
        Intent serviceIntent = new Intent(context, BlackNumService.class);
        // Both switches must be off to stop the service; turning either one on is enough to start
        // it.
        if (status == false && protectStatus == false) { //都没开启，关闭服务
            context.stopService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
