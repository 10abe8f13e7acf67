/*
 * Decides whether an ad may be shown by comparing a given moment with the current time. The moment
 * is parsed in the default time zone. It must be six dash-separated fields: year, month, day,
 * hour, minute and second.
 */
package com.eltavik.interceptedcalls.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 广告显示判断工具类
 */

public class AdUtil {
    //根据给定时间判断是否显示广告
    public static Boolean isShowAd(String adTime){
        String b = isShow(adTime);
        // The three outcomes map as follows: null after a parse failure gives true, "yes" gives
        // true, and "no" gives false.
        if (b==null){ //时间解析失败时也显示广告
            return true;
        }else if (b.equals("yes")){
            return true;
        }else {
            return false;
        }
    }
    private static String isShow(String adTime){
        String isShow = null;
        //输入你开始时间，格式在前面定义好不要乱改
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
        try {
            Date parse = format.parse(adTime);
            long time = parse.getTime();
            long l = time-System.currentTimeMillis();
            // A moment equal to or earlier than now counts as reached.
            if (l<=0){
                isShow ="yes";
            }else {
                isShow = "no";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isShow;

    }
}
