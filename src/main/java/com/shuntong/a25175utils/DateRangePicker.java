/*
 * A bottom dialog for choosing a start day and an end day inside fixed bounds. One DateWheels
 * drives both ends: range holds the two days, tab says which one the wheels are editing, and every
 * wheel move, tab click or confirm first copies the wheels' time into range[tab] so that the other
 * end is kept. showTabs repaints both tab labels from range. The dialog opens only through show or
 * one of its aliases, which loads range, picks the tab and positions the wheels before the window
 * appears.
 */
package com.shuntong.a25175utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog picking a range of whole days between two bounds ("yyyy-MM-dd"). Two tabs,
 * start and end, share one set of date wheels. Confirming hands "yyyy-MM-dd" start and end to the
 * listener (an end before the start is swapped); "重置" hands two empty strings, which the screens
 * take as "no date filter".
 */
public class DateRangePicker extends Dialog {

    /** Told of the chosen range; a screen overrides the one method it uses. */
    public interface DateRangeListener {
        default void onRangeSelected(String start, String end) {
        }

        default void onRangeSelect(String start, String end) {
        }

        default void onDateRangeSelected(String start, String end) {
        }

        default void onDateSelected(String start, String end) {
        }

        default void onSelected(String start, String end) {
        }

        default void onTimeSelected(String start, String end) {
        }
    }

    /**
     * Adds no methods; it is the same listener under a second name and is accepted wherever a
     * DateRangeListener is.
     */
    public interface OnRangeSelectedListener extends DateRangeListener {
    }

    private final DateWheels wheels;
    private final TextView startTab, endTab;
    private final String startTitle, endTitle;
    /**
     * Index 0 is the start day and index 1 the end day. Both are non-null from construction on,
     * and they may be in either order until confirm puts them in order.
     */
    private final Calendar[] range = new Calendar[2];
    /**
     * Which entry of range the wheels are editing, 0 or 1.
     */
    private int tab;
    private boolean showAnim = true;
    private boolean showTitle = true;

    public DateRangePicker(Context context, final DateRangeListener listener, String minDate,
                           String maxDate, String startTitle, String endTitle) {
        super(context, R.style.UtilsPickerDialog);
        this.startTitle = startTitle;
        this.endTitle = endTitle;
        View root = View.inflate(context, R.layout.utils_date_range_picker, null);
        setContentView(root);
        startTab = root.findViewById(R.id.utils_start_tab);
        endTab = root.findViewById(R.id.utils_end_tab);
        wheels = new DateWheels(root, minDate, maxDate);
        wheels.setOnChangeListener(new DateWheels.OnChangeListener() {
            @Override
            public void onChange() {
                // Keeps the active tab's entry in step with each wheel move, so its label updates
                // at once.
                range[tab] = wheels.getTime();
                showTabs();
            }
        });
        startTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the wheels into the tab being left before selectTab loads the other tab's
                // day into the same wheels; without this step the edit on the old tab would be
                // lost.
                range[tab] = wheels.getTime();
                selectTab(0);
            }
        });
        endTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same save as for the start tab, then a switch to the end tab.
                range[tab] = wheels.getTime();
                selectTab(1);
            }
        });
        root.findViewById(R.id.utils_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.utils_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                deliver(listener, "", "");
            }
        });
        root.findViewById(R.id.utils_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheels once more so that range[tab] matches what is on screen.
                range[tab] = wheels.getTime();
                Calendar start = range[0], end = range[1];
                // Example: a start of 2024-03-10 and an end of 2024-03-01 are swapped, and the
                // listener gets "2024-03-01" and "2024-03-10". Equal days are not swapped.
                if (end.before(start)) {
                    start = range[1];
                    end = range[0];
                }
                dismiss();
                deliver(listener, format(start), format(end));
            }
        });
        // Both ends start as the wheels' first time, which is today clamped to the bounds, so
        // showTabs and confirm never meet a null entry.
        range[0] = wheels.getTime();
        range[1] = wheels.getTime();
    }

    /**
     * Passes the same pair to all six listener methods in this order. Each default does nothing,
     * so a screen that overrides one method gets one call; one that overrides several gets each of
     * them called.
     */
    private static void deliver(DateRangeListener listener, String start, String end) {
        listener.onRangeSelected(start, end);
        listener.onRangeSelect(start, end);
        listener.onDateRangeSelected(start, end);
        listener.onDateSelected(start, end);
        listener.onSelected(start, end);
        listener.onTimeSelected(start, end);
    }

    /**
     * Makes a new formatter on every call and writes only the date part, so the time of day is
     * dropped: 2024-03-10 14:30 gives "2024-03-10".
     */
    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * Loads the chosen tab's day into the wheels and then reads it back, because setTime clamps to
     * the bounds and the hidden hour and minute read as 00:00. After this step range holds exactly
     * what the wheels show.
     */
    private void selectTab(int index) {
        tab = index;
        wheels.setTime(range[index]);
        range[index] = wheels.getTime();
        showTabs();
    }

    private void showTabs() {
        int selected = getContext().getResources().getColor(R.color.utils_tab_selected);
        int normal = getContext().getResources().getColor(R.color.utils_tab_normal);
        // With titles on, a label is the title, a line break, then the date; with titles off, it
        // is the date alone.
        startTab.setText((showTitle ? startTitle + "\n" : "") + format(range[0]));
        endTab.setText((showTitle ? endTitle + "\n" : "") + format(range[1]));
        startTab.setTextColor(tab == 0 ? selected : normal);
        endTab.setTextColor(tab == 1 ? selected : normal);
    }

    /**
     * Opens with the range start to end, on tab 0 (start) or 1 (end), whose wheels show the date
     * current. Dates are "yyyy-MM-dd" (anything after them is ignored); an unreadable one counts as
     * today.
     */
    public void show(String start, String end, String current, int tab) {
        // An end that is null or unreadable becomes today first, and both ends are then clamped
        // into the wheels' bounds.
        range[0] = wheels.clamp(dateOrToday(start));
        range[1] = wheels.clamp(dateOrToday(end));
        // Any tab other than 1, such as 5 or -1, opens on the start tab.
        this.tab = tab == 1 ? 1 : 0;
        // The active tab's entry is then replaced by current, so the start or end argument for
        // that tab is not used. For example, show("2024-01-01", "2024-01-31", "2024-01-15", 1)
        // opens with start 2024-01-01 and end 2024-01-15.
        range[this.tab] = wheels.clamp(dateOrToday(current));
        // Positions the wheels and repaints the labels before the window is shown.
        selectTab(this.tab);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(showAnim ? android.R.style.Animation_InputMethod : 0);
        // The full-width, content-high layout is applied once the dialog is showing.
        show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Like showPicker, setSelection and setSelectedRange, this opens the dialog at once rather
     * than only storing values.
     */
    public void setRange(String start, String end, String current, int tab) {
        show(start, end, current, tab);
    }

    public void setSelection(String start, String end, String current, int tab) {
        show(start, end, current, tab);
    }

    public void setSelectedRange(String start, String end, String current, int tab) {
        show(start, end, current, tab);
    }

    public void showPicker(String start, String end, String current, int tab) {
        show(start, end, current, tab);
    }

    /**
     * Null and unparsable text both fall back to the current moment.
     */
    private static Calendar dateOrToday(String text) {
        Calendar c = DateWheels.parse(text);
        return c != null ? c : Calendar.getInstance();
    }

    /** Builds nothing more: the dialog is ready once constructed. */
    public void init() {
    }

    // ---- wheel looping, the slide-in animation, and the tab titles --------------------------

    public void setScrollLoop(boolean loop) {
        // Reaches all five wheels, because refresh reapplies the loop setting to each one.
        wheels.setLoop(loop);
    }

    public void setLoop(boolean loop) { setScrollLoop(loop); }

    public void setIsLoop(boolean loop) { setScrollLoop(loop); }

    public void setCanShowAnim(boolean anim) {
        showAnim = anim;
    }

    public void setShowAnim(boolean anim) { setCanShowAnim(anim); }

    public void setShowAnimation(boolean anim) { setCanShowAnim(anim); }

    public void setAnimationEnabled(boolean anim) { setCanShowAnim(anim); }

    /**
     * Only showTabs reads this, so a change appears on the next wheel move, tab switch or show.
     */
    public void setTitleVisible(boolean visible) {
        showTitle = visible;
    }

    /**
     * Wraps the Dialog setting; with true, a tap outside closes the dialog without calling the
     * listener.
     */
    public void setTouchOutsideCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * The range is always of whole days, picked on date wheels, and the dialog always closes on
     * confirm; these settings of time wheels, date visibility, range mode and past dates change
     * nothing.
     */
    public void setShowTime(boolean show) {
    }

    public void showTime(boolean show) {
    }

    public void showSpecificTime(boolean show) {
    }

    public void setShowTimePicker(boolean show) {
    }

    public void setTimeEnabled(boolean enabled) {
    }

    public void setTimeVisible(boolean visible) {
    }

    public void setCanShowPreciseTime(boolean show) {
    }

    public void setShowDetail(boolean show) {
    }

    public void setDateVisible(boolean visible) {
    }

    public void setShowDay(boolean show) {
    }

    public void setShowRange(boolean show) {
    }

    public void setRangeMode(boolean rangeMode) {
    }

    public void setRangeSelectable(boolean selectable) {
    }

    public void setAutoDismiss(boolean dismiss) {
    }

    public void setPastTimeClickable(boolean clickable) {
    }

    public void setShowPastTime(boolean show) {
    }
}
