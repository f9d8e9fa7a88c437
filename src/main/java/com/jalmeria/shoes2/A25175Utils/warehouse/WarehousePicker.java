package com.jalmeria.shoes2.A25175Utils.warehouse;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.R;

import java.util.List;

/**
 * A bottom dialog with one wheel of warehouses. The list is the caller's own and is read each
 * time the dialog opens; confirming hands the chosen warehouse and its position to the listener.
 */
public class WarehousePicker extends Dialog {

    /** Told of the chosen warehouse; a screen overrides the one method it uses. */
    public interface WarehouseSelectListener {
        default void onWarehouseSelected(WareHouseBean2 warehouse, int position) {
        }

        default void onWarehouseSelect(WareHouseBean2 warehouse, int position) {
        }

        default void onSelected(WareHouseBean2 warehouse, int position) {
        }

        default void onSelect(WareHouseBean2 warehouse, int position) {
        }
    }

    public interface OnWarehouseSelectListener extends WarehouseSelectListener {
    }

    public interface OnSelectListener extends WarehouseSelectListener {
    }

    private final List<WareHouseBean2> warehouses;
    private final NumberPicker wheel;
    private final View titleView;
    private boolean loop;
    private boolean showAnim = true;
    private int selected;

    public WarehousePicker(Context context, final WarehouseSelectListener listener, List<WareHouseBean2> warehouses) {
        super(context, R.style.BottomDialog);
        this.warehouses = warehouses;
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
                if (WarehousePicker.this.warehouses.isEmpty()) {
                    return;
                }
                int position = wheel.getValue();
                WareHouseBean2 bean = WarehousePicker.this.warehouses.get(position);
                listener.onWarehouseSelected(bean, position);
                listener.onWarehouseSelect(bean, position);
                listener.onSelected(bean, position);
                listener.onSelect(bean, position);
            }
        });
    }

    /** Marks the warehouse with this id as the one the wheel opens on. */
    public void setSelected(WareHouseBean2 current) {
        selected = 0;
        for (int i = 0; current != null && i < warehouses.size(); i++) {
            String id = warehouses.get(i).getId();
            if (id == null ? current.getId() == null : id.equals(current.getId())) {
                selected = i;
                break;
            }
        }
    }

    /** Opens on the warehouse with the given id, or on the first one. */
    public void show(WareHouseBean2 current) {
        setSelected(current);
        String[] names = new String[Math.max(warehouses.size(), 1)];
        names[0] = "";
        for (int i = 0; i < warehouses.size(); i++) {
            names[i] = warehouses.get(i).getName();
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

    public void selectWarehouse(WareHouseBean2 current) {
        show(current);
    }

    // ---- wheel looping -------------------------------------------------------------------------

    public void setScrollLoop(boolean loop) {
        this.loop = loop;
    }

    public void setLoop(boolean loop) { setScrollLoop(loop); }

    public void setCyclic(boolean loop) { setScrollLoop(loop); }

    // ---- the slide-in animation ----------------------------------------------------------------

    public void setCanShowAnim(boolean anim) {
        showAnim = anim;
    }

    public void setAnimate(boolean anim) { setCanShowAnim(anim); }

    // ---- closing by a touch outside ------------------------------------------------------------

    public void setOutSideCancelable(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setOutsideCancelable(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setCancelableOutside(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setOutsideTouchable(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The dialog is always one bottom wheel picking one warehouse, without search, an "all"
     * entry, editing or an indicator; these settings change nothing.
     */
    public void setSingleMode(boolean single) {
    }

    public void setSelectable(boolean selectable) {
    }

    public void setPopupMode(boolean popup) {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void setShowAtBottom(boolean bottom) {
    }

    public void setShowAll(boolean show) {
    }

    public void setShowEdit(boolean show) {
    }

    public void setShowIndicator(boolean show) {
    }

    public void setShowSearch(boolean show) {
    }

    public void setEnableSearch(boolean enabled) {
    }
}
