/*
 * Runs a once-per-second countdown and shows it in a TextView. setTime stores the remaining
 * seconds and marks a restart. setFormat records where the dd, hh, mm and ss tokens sit in the
 * pattern. start hands control to run on a main-thread Handler. Each tick decrements the counter,
 * splits it into days, hours, minutes and seconds, puts zero-padded values into the pattern,
 * rebuilds the styled spans and reposts itself one second later. Colors and sizes set through the
 * setters are read again on every redraw.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;

public class Countdown implements Runnable{

    private long remainingSeconds;//剩余的秒数
    private int sdd = 86400;//一天的秒数
    private int shh = 3600;//一小时的秒数
    private int smm = 60;//一分钟的秒数
    private String format;//格式
    private int dayIndex = -1;//天所在的下标
    private int hourIndex = -1;//小时所在的下标
    private int minuteIndex = -1;//分钟所在的下标
    private int secondIndex = -1;//秒所在的下标
    private long days;//天
    private long hours;//小时
    private long minutes;//分钟
    private long seconds;//秒
    /**
     * Set by setTime so that the next run call drops queued ticks and reposts itself instead of
     * counting; start clears it.
     */
    private boolean restart;
    /**
     * Bound to the main looper, so every tick, and the TextView update it makes, runs on the UI
     * thread.
     */
    private Handler handler;
    private TextView textView;
    private String numberColor;
    private String unitColor;
    /**
     * Both sizes go into AbsoluteSizeSpan as pixels, because dip is false.
     */
    private int numberSize = 22;
    private int unitSize = 22;

    public Countdown(Context context) {
        initView(context);
    }

    public TextView getTextView() {
        return textView;
    }

    private void initView(Context context) {
        handler = new Handler(Looper.getMainLooper());
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Dropping font padding makes the line height fit the glyphs, with no extra ascent or
        // descent space.
        textView.setIncludeFontPadding(false);
    }

    /**
     * Parses a decimal count of seconds. On a non-numeric value the stack trace is printed and the
     * previous count is kept, but restart is still set.
     */
    public void setTime(String Time) {
        restart = true;
        try {
            remainingSeconds = Long.parseLong(Time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each index is the first occurrence of its token, or -1 if the token is absent. Only that
     * first occurrence gets its own spans, but the later replace calls substitute every
     * occurrence. format must be non-null here.
     */
    public void setFormat(String format) {
        this.format = format;
        dayIndex = format.indexOf("dd");
        hourIndex = format.indexOf("hh");
        minuteIndex = format.indexOf("mm");
        secondIndex = format.indexOf("ss");
    }

    /**
     * 开始
     */
    public void start() {
        // Clearing restart sends the first run into the counting branch, so start shows the first
        // decremented value at once.
        restart = false;
        run();
    }

    @Override
    public void run() {
        // After setTime, this branch clears the queue and posts itself once; the next pass is the
        // one that counts.
        if (restart) {
            // Removing every queued callback first leaves only one tick chain alive, even if start
            // or setTime is called repeatedly.
            handler.removeCallbacksAndMessages(null);
            restart = false;
            handler.post(this);
        } else {
            handler.removeCallbacksAndMessages(null);
            // The decrement comes before the visibility check, so time keeps passing while the
            // view is off screen.
            remainingSeconds--;
            // When the view is off screen it skips splitting and redrawing but keeps reposting, so
            // the text catches up once the view is visible again.
            if(!WXViewUtils.onScreenArea(textView)) {
                handler.postDelayed(this, 1000L);
                if(com.taobao.weex.i.g()) {
                    WXLogUtils.d("countdown stop");
                }
                return;
            }
            splitTime();
            updateText();
            // The chain stops after the first negative value is drawn. For example, -1 splits into
            // 0, 0, 0 and -1, which shows as 00 in every slot.
            if (remainingSeconds < 0) {
                return;
            }
            handler.postDelayed(this, 1000L);
        }
    }

    /**
     * 更新显示的文字
     */
    private void updateText() {
        // With no format nothing is drawn, but run still reposts the tick.
        if(TextUtils.isEmpty(format)) {
            return;
        }
        String finalText = new String(format);

        // Values 0 to 9 get a leading zero, negatives show as 00, and 10 or more print as they
        // are, so 123 days takes three characters.
        String dayStr = "00";
        if (days >= 0 && days < 10) {
            dayStr = "0" + days;
        } else if (days < 0) {
            dayStr = "00";
        } else {
            dayStr = String.valueOf(days);
        }
        finalText = finalText.replace("dd", dayStr);//replace()是用新字符串替换老的字符串

        String hhStr = "00";
        if (hours >= 0 && hours < 10) {
            hhStr = "0" + hours;
        } else if (hours < 0) {
            hhStr = "00";
        } else {
            hhStr = String.valueOf(hours);
        }
        finalText = finalText.replace("hh", hhStr);

        String mmStr = "00";
        if (minutes >= 0 && minutes < 10) {
            mmStr = "0" + minutes;
        } else if (minutes < 0) {
            mmStr = "00";
        } else {
            mmStr = String.valueOf(minutes);
        }
        finalText = finalText.replace("mm", mmStr);

        String ssStr = "00";
        if (seconds >= 0 && seconds < 10) {
            ssStr = "0" + seconds;
        } else if (seconds < 0) {
            ssStr = "00";
        } else {
            ssStr = String.valueOf(seconds);
        }
        finalText = finalText.replace("ss", ssStr);

        // Span positions come from the unreplaced format, so they line up with the rendered text
        // only while every value takes two characters. Each token slot gets the unit color, bold
        // and unit size. The literal text before, between and after the slots gets the number
        // color and number size. For example, "dd:hh:mm:ss" styles the digits at 0-2, 3-5, 6-8 and
        // 9-11, and the colons at 2-3, 5-6 and 8-9.
        final SpannableString span = new SpannableString(finalText);
        // hh, mm and ss must appear after dd in that order; each literal span runs from the end of
        // one slot to the start of the next, and setSpan rejects an end before its start.
        if(dayIndex > -1) {
            // This span covers the prefix before the day slot; it is empty when dd starts the
            // format.
            span.setSpan(new ForegroundColorSpan(getNumberColor()), 0, dayIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(numberSize, false);
            span.setSpan(ass, dayIndex, dayIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
            span.setSpan(new ForegroundColorSpan(getUnitColor()), dayIndex, dayIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
            StyleSpan ss = new StyleSpan(android.graphics.Typeface.BOLD);
            span.setSpan(ss, dayIndex, dayIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体样式：正常，粗体，斜体，粗斜体
            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(unitSize, false);
            span.setSpan(ass1, dayIndex, dayIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
            span.setSpan(new ForegroundColorSpan(getNumberColor()), dayIndex + 2, hourIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
            AbsoluteSizeSpan asss = new AbsoluteSizeSpan(numberSize, false);
            span.setSpan(asss, dayIndex + 2, hourIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
        } else {
            // Without a day slot, the prefix runs from 0 up to the hour slot.
            span.setSpan(new ForegroundColorSpan(getNumberColor()), 0, hourIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(numberSize, false);
            span.setSpan(ass2, hourIndex, hourIndex + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
        }
        span.setSpan(new ForegroundColorSpan(getUnitColor()), hourIndex, hourIndex + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
        StyleSpan ss1 = new StyleSpan(android.graphics.Typeface.BOLD);
        span.setSpan(ss1, hourIndex, hourIndex + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体样式：正常，粗体，斜体，粗斜体
        AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(unitSize);
        span.setSpan(ass3, hourIndex, hourIndex + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
        span.setSpan(new ForegroundColorSpan(getNumberColor()), hourIndex + 2, minuteIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
        AbsoluteSizeSpan ass4 = new AbsoluteSizeSpan(numberSize, false);
        span.setSpan(ass4, hourIndex + 2, minuteIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
        span.setSpan(new ForegroundColorSpan(getUnitColor()), minuteIndex, minuteIndex + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
        StyleSpan ss2 = new StyleSpan(android.graphics.Typeface.BOLD);
        span.setSpan(ss2, minuteIndex, minuteIndex + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体样式：正常，粗体，斜体，粗斜体
        AbsoluteSizeSpan ass5 = new AbsoluteSizeSpan(unitSize);
        span.setSpan(ass5, minuteIndex, minuteIndex + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
        span.setSpan(new ForegroundColorSpan(getNumberColor()), minuteIndex + 2, secondIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
        AbsoluteSizeSpan ass6 = new AbsoluteSizeSpan(numberSize, false);
        span.setSpan(ass6, minuteIndex + 2, secondIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
        span.setSpan(new ForegroundColorSpan(getUnitColor()), secondIndex, secondIndex + 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
        StyleSpan ss3 = new StyleSpan(android.graphics.Typeface.BOLD);
        span.setSpan(ss3, secondIndex, secondIndex + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字体样式：正常，粗体，斜体，粗斜体
        AbsoluteSizeSpan ass7 = new AbsoluteSizeSpan(unitSize, false);
        span.setSpan(ass7, secondIndex, secondIndex + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span

        // This covers the trailing text after the seconds slot up to the end.
        span.setSpan(new ForegroundColorSpan(getNumberColor()), secondIndex + 2, format.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//设置文字的前景色
        AbsoluteSizeSpan ass8 = new AbsoluteSizeSpan(numberSize, false);
        span.setSpan(ass8, secondIndex + 2, finalText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小（绝对值）的span
        textView.setText(span);
    }

    /**
     * 初始化剩余的小时、分钟、秒数
     */
    private void splitTime() {
        days = remainingSeconds / sdd;
        hours = (remainingSeconds - days * sdd) / shh;
        minutes = (remainingSeconds - days * sdd - hours * shh) / smm;
        seconds = (remainingSeconds - days * sdd - hours * shh - minutes * smm) % 60;
    }

    public void setUnitColor(String color) {
        this.unitColor = color;
    }

    public void setNumberColor(String color) {
        this.numberColor = color;
    }

    /**
     * Only strings starting with '#' are parsed. Anything else, or a result of Integer.MIN_VALUE,
     * gives 0, which as an ARGB value is fully transparent.
     */
    public int getUnitColor() {
        if (!TextUtils.isEmpty(unitColor) && unitColor.startsWith("#")) {
            int color = WXResourceUtils.getColor(unitColor);
            if (color != Integer.MIN_VALUE) {
                return color;
            }
        }
        return 0;
    }

    /**
     * Follows the same parsing and fallback rules as getUnitColor, applied to numberColor.
     */
    public int getNumberColor() {
        if (!TextUtils.isEmpty(numberColor) && numberColor.startsWith("#")) {
            int color = WXResourceUtils.getColor(numberColor);
            if (color != Integer.MIN_VALUE) {
                return color;
            }
        }
        return 0;
    }

    /**
     * The unit argument is ignored; size is stored as given and later applied as pixels.
     */
    public void setNumberSize(int unit, int size) {
        numberSize = size;
    }

    public void setUnitSize(int unit, int size) {
        unitSize = size;
    }

    /**
     * Drops all pending ticks and leaves the last text in place; start must be called again to
     * resume counting.
     */
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
        }
    }
}
