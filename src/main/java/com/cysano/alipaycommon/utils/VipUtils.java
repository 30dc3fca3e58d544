/*
 * Stores VIP membership, daily free-use counts and promotion or new-user flags in three
 * SharedPreferences files, vip, promotion and user. Every method is static and reads the Context
 * set by init, so init must run before any other call. A purchase becomes an expiry string in
 * yyyy-MM-dd HH form, built by getTime and getNdate and saved by setUserVip. getVipState reads
 * that string back and compares it with the clock. Day-based checks turn today into a yyyyMMdd
 * number and compare it with the one stored on the last call, which works because such numbers
 * grow in calendar order.
 */
package com.cysano.alipaycommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VipUtils {
    /**
     * Null until init runs; every method dereferences it, so any earlier call throws
     * NullPointerException.
     */
    public static Context context;
    private static final String USER = "user";
    private static final String LAST_DAY = "last_day";
    private static final String IS_NEW_USER = "is_new_user";

    /**
     * Compared as a number with today's yyyyMMdd value in isPromotionEnd.
     */
    private static final long PROMOTIN_END_DATE = 20180630;
    private static final String ABOUT_PROMOTION = "promotion";

    public static void init(Context cxt) {
        context = cxt;
    }

    public static boolean getNoads() {
        return context.getSharedPreferences("vip", 0).getBoolean("noads", false);

    }

    public static void setNoAds() {
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("noads", true);
        edit.commit();
    }


    /**
     * A vipTime outside 1 to 4 stores an empty string, which getVipState reads as never bought.
     */
    public static void setUserVip(int vipTime) {
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        SharedPreferences.Editor edit = sp.edit();
        String time = getTime(vipTime);
        edit.putString("expiryDate", time);
        edit.commit();
    }

    /**
     * Maps a plan code to an expiry string measured from now; unknown codes fall through the
     * switch and return the empty string.
     */
    public static String getTime(int vipTime) {
        String ndate = "";
        switch (vipTime) {
            case 1:
                ndate = getNdate(7);//一周
                break;
            case 2:
                ndate = getNdate(30);//一个月
                break;
            case 3:
                ndate = getNdate(90);//3个月
                break;
            case 4:
                ndate = getNdate(365);//一年
                break;

        }
        return ndate;
    }

    public static void keepVipDuration(int vipDuration) {
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("vipDuration", vipDuration);
        edit.commit();
    }

    public static int getVipDuration() {
        int vipDuration = context.getSharedPreferences("vip", 0).getInt("vipDuration", 0);
        return vipDuration;
    }


    /**
     * 会员状态：-1 是没买过会员，0 是已经过期，1 是未过期，2 是已有requestId
     */
    public static int getVipState() {
        int state = -1;
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        // A pending request id outranks any expiry; the string -1 is the no-request marker that
        // removeRequestId writes back.
        String requestId = sp.getString("requestId", "-1");
        if (!"-1".equals(requestId)) {
            state = 2;
            return state;
        }
        String expiryTime = sp.getString("expiryDate", "");
        long expiryTimeLong = sp.getLong("expiryTime", 0);
        // A non-zero long under expiryTime is cleared and replaced by a 30-day expiry from now,
        // but the expiry string was already read above, so the new value only counts on the next
        // call.
        if (expiryTimeLong != 0) {
            sp.edit().putLong("expiryTime", 0).commit();
            VipUtils.setUserVip(2);
        }
        Log.d("test", "expiryTime==" + expiryTime);
        if ("".equals(expiryTime)) {
            return state;
        }
        long currentTime = System.currentTimeMillis();
        // If parsing fails the value stays 0, so the comparison below gives state 0, expired.
        long expirytimeMills = 0L;
        try {
            // Hour precision: an expiry stored for hour 14 ends at 14:00:00 of that day, and from
            // that instant on the state is 0.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH");
            java.util.Date date = formatter.parse(expiryTime);
            expirytimeMills = date.getTime();
        } catch (Exception e) {

        }
        if (currentTime >= expirytimeMills) {
            return state = 0;
        } else {
            return state = 1;
        }

    }




    public static String getRequestId() {
        String requestId = context.getSharedPreferences("vip", 0).getString("requestId", "-1");
        return requestId;
    }

    public static void removeRequestId() {
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        sp.edit().putString("requestId", "-1").commit();
    }


    public static void keepRequestId(String requestId) {
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        sp.edit().putString("requestId", requestId).commit();
    }

    /**
     * 获取distanceDay天后的时间，精确到小时
     *
     * @param distanceDay
     * @return
     */
    public static String getNdate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient by default, so a day past the month end rolls over, e.g. day 28 plus
        // 7 in a 30-day month gives day 5 of the next month; formatting and parsing again drops
        // minutes and seconds.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d("test", "7天==" + dft.format(endDate));

        return dft.format(endDate);
    }


    /**
     * Same day arithmetic as getNdate, but counted from a given yyyy-MM-dd HH string instead of
     * the current time.
     */
    public static String getEndDate(String dateStr, int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH");
        Date beginDate;
        Date endDate = null;
        try {
            beginDate = dft.parse(dateStr);
            Calendar date = Calendar.getInstance();
            date.setTime(beginDate);
            date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }


    public final static int FreeTimes = 2;

    public static int getFreeTimes() {
        int freeTime = context.getSharedPreferences("vip", 0).getInt("freeTime", FreeTimes);
        return freeTime;
    }

    public static void refreshFreeTimes() {
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        int freeTime = sp.getInt("freeTime", FreeTimes);
        // No lower bound is applied, so repeated calls keep decrementing past zero.
        freeTime--;
        sp.edit().putInt("freeTime", freeTime).commit();
    }

    public static void resetFreeTimes() {
        SharedPreferences sp = context.getSharedPreferences("vip", 0);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        long currentDateLong = Long.parseLong(dft.format(new Date()));
        // Defaulting to today means the first call never resets; a later day restores the count to
        // 2, the same value as FreeTimes, and today is saved as the new last date either way.
        long lastDate = sp.getLong("currentDate", currentDateLong);
        if (currentDateLong > lastDate) {
            sp.edit().putInt("freeTime", 2).commit();
        }
        sp.edit().putLong("currentDate", currentDateLong).commit();
    }


    public static boolean isFirstStartToday() {//判断今天是否是第一次打开
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, 0);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        long currentDateLong = Long.parseLong(dft.format(new Date()));
        // The default of 0 makes the very first call return true; today is stored before
        // returning, so any second call on the same day returns false.
        long lastDate = sp.getLong("lastDate", 0);
        sp.edit().putLong("lastDate", currentDateLong).commit();
        return currentDateLong > lastDate;
    }


    public static boolean isViewedVipToday() {
        return context.getSharedPreferences(ABOUT_PROMOTION, 0).getBoolean("is_viewed_vip", false);
    }

    public static void setIsViewedVip(boolean isViewedVipToday) {
        context.getSharedPreferences(ABOUT_PROMOTION, 0).edit().putBoolean("is_viewed_vip", isViewedVipToday).commit();
    }

    public static boolean isPromotionEnd() {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, 0);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        boolean isPromotionEnd = PROMOTIN_END_DATE <= Long.parseLong(dft.format(new Date()));
        // The result is also cached under is_promotion_end, which no method here reads.
        sp.edit().putBoolean("is_promotion_end", isPromotionEnd).commit();
        return isPromotionEnd;
    }

    public static boolean isPromotionPurchaseFailed() {
        // Reads the is_purchased key, the same one setPromotionPurchaseFailed writes.
        return context.getSharedPreferences(ABOUT_PROMOTION, 0).getBoolean("is_purchased", false);
    }

    public static void setPromotionPurchaseFailed(boolean isFailed) {
        SharedPreferences sp = context.getSharedPreferences(ABOUT_PROMOTION, 0);
        sp.edit().putBoolean("is_purchased", isFailed).commit();
    }

    public static boolean isNewUser() {
        SharedPreferences sp = context.getSharedPreferences(USER, 0);
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd");
        long currentDateLong = Long.parseLong(dft.format(new Date()));

        // The stored day defaults to today, so the default true flag survives every call on the
        // first day; once a later day is seen the flag is set false, and nothing here sets it
        // back.
        long lastDate = sp.getLong(LAST_DAY, currentDateLong);
        sp.edit().putLong(LAST_DAY, currentDateLong).commit();
        if (currentDateLong > lastDate) {
            sp.edit().putBoolean(IS_NEW_USER, false).commit();
        }

        boolean isNewUser = sp.getBoolean(IS_NEW_USER, true);
        return isNewUser;
    }


}
