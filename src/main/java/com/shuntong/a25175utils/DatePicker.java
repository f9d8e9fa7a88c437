package com.shuntong.a25175utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A bottom dialog picking one date, or a date and time, between a begin and an end time
 * ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"). Confirming hands the chosen time in milliseconds to the
 * listener. By default it shows year, month and day; the "show time" setters add hour and minute.
 */
public class DatePicker extends Dialog {

    /** Told of the chosen time; a screen overrides the one method it uses. */
    public interface OnDateSelectListener {
        default void onDateSelect(long timeMillis) {
        }

        default void onDateSelected(long timeMillis) {
        }

        default void onTimeSelected(long timeMillis) {
        }
    }

    private final DateWheels wheels;
    private boolean showAnim = true;

    public DatePicker(Context context, final OnDateSelectListener listener, String begin, String end,
                      String title) {
        super(context, R.style.UtilsPickerDialog);
        View root = View.inflate(context, R.layout.utils_date_picker, null);
        setContentView(root);
        ((TextView) root.findViewById(R.id.utils_title)).setText(title);
        wheels = new DateWheels(root, begin, end);
        root.findViewById(R.id.utils_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.utils_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long time = wheels.getTime().getTimeInMillis();
                dismiss();
                listener.onDateSelect(time);
                listener.onDateSelected(time);
                listener.onTimeSelected(time);
            }
        });
    }

    /** Opens on the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), or on now if it is neither. */
    public void show(String time) {
        Calendar c = DateWheels.parse(time);
        wheels.setTime(c != null ? c : Calendar.getInstance());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(showAnim ? android.R.style.Animation_InputMethod : 0);
        show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDate(String time) {
        show(time);
    }

    // ---- wheels shown: hour and minute ("precise time"), hour, minute, day ----------------------

    public void setCanShowPreciseTime(boolean show) {
        wheels.setShowHour(show);
        wheels.setShowMinute(show);
    }

    public void setShowTime(boolean show) { setCanShowPreciseTime(show); }

    public void setShowPreciseTime(boolean show) { setCanShowPreciseTime(show); }

    public void setShowHourMinute(boolean show) { setCanShowPreciseTime(show); }

    public void setShowSpecificTime(boolean show) { setCanShowPreciseTime(show); }

    public void setCanShowHour(boolean show) {
        wheels.setShowHour(show);
    }

    public void setCanShowMinute(boolean show) {
        wheels.setShowMinute(show);
    }

    public void setCanShowDay(boolean show) {
        wheels.setShowDay(show);
    }

    public void setShowDay(boolean show) { setCanShowDay(show); }

    public void setShowDate(boolean show) { setCanShowDay(show); }

    /** There is no seconds wheel and the clock is always 24-hour; these settings change nothing. */
    public void setShowSeconds(boolean show) {
    }

    public void setHideSecond(boolean hide) {
    }

    public void setTwelveHourClock(boolean twelveHour) {
    }

    // ---- wheel looping and the slide-in animation ------------------------------------------------

    public void setScrollLoop(boolean loop) {
        wheels.setLoop(loop);
    }

    public void setCanScrollLoop(boolean loop) { setScrollLoop(loop); }

    public void setCyclic(boolean loop) { setScrollLoop(loop); }

    public void setCanShowAnim(boolean anim) {
        showAnim = anim;
    }

    public void setShowAnim(boolean anim) { setCanShowAnim(anim); }

    public void setShowAnimation(boolean anim) { setCanShowAnim(anim); }
}
