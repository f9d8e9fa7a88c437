package com.jalmeria.shoes2.A25175Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.jalmeria.shoes2.R;

import java.util.List;

/**
 * A bottom dialog with one wheel of names. The list is the caller's own and is read each time the
 * dialog opens; confirming hands the chosen item and its position to picked. AccountPickerDialog
 * and WarehousePicker are built on it.
 */
public abstract class WheelPickerDialog<T> extends Dialog {

    protected final List<T> items;
    private final NumberPicker wheel;
    private final View titleView;
    private boolean loop;
    private boolean showAnim = true;
    private int selected;

    protected WheelPickerDialog(Context context, List<T> items) {
        super(context, R.style.BottomDialog);
        this.items = items;
        View root = View.inflate(context, R.layout.popup_picker, null);
        setContentView(root);
        wheel = root.findViewById(R.id.np_wheel);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        titleView = root.findViewById(R.id.tv_title);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (WheelPickerDialog.this.items.isEmpty()) {
                    return;
                }
                int position = wheel.getValue();
                picked(WheelPickerDialog.this.items.get(position), position);
            }
        });
    }

    protected abstract String idOf(T item);

    protected abstract String nameOf(T item);

    /** The item confirmed on the wheel. */
    protected abstract void picked(T item, int position);

    /** Marks the item with the id of current as the one the wheel opens on (the first when none). */
    protected void markSelected(T current) {
        selected = 0;
        for (int i = 0; current != null && i < items.size(); i++) {
            String id = idOf(items.get(i));
            if (id == null ? idOf(current) == null : id.equals(idOf(current))) {
                selected = i;
                break;
            }
        }
    }

    /** Opens on the item with the id of current, or on the first item. */
    protected void open(T current) {
        markSelected(current);
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = nameOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.min(selected, names.length - 1));
        wheel.setWrapSelectorWheel(loop);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(showAnim ? R.style.BottomDialog_Animation : 0);
        show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // ---- wheel looping -------------------------------------------------------------------------

    public void setScrollLoop(boolean loop) {
        this.loop = loop;
    }

    public void setLoop(boolean loop) { setScrollLoop(loop); }

    public void setCyclic(boolean loop) { setScrollLoop(loop); }

    // ---- the slide-in animation and closing by a touch outside ---------------------------------

    public void setCanShowAnim(boolean anim) {
        showAnim = anim;
    }

    public void setOutSideCancelable(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
