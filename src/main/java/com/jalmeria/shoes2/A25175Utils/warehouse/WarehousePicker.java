package com.jalmeria.shoes2.A25175Utils.warehouse;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.WareHouseBean2;
import com.jalmeria.shoes2.A25175Utils.WheelPickerDialog;

import java.util.List;

/**
 * A bottom dialog with one wheel of warehouses. The list is the caller's own and is read each
 * time the dialog opens; confirming hands the chosen warehouse and its position to the listener.
 */
public class WarehousePicker extends WheelPickerDialog<WareHouseBean2> {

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

    private final WarehouseSelectListener listener;

    public WarehousePicker(Context context, WarehouseSelectListener listener, List<WareHouseBean2> warehouses) {
        super(context, warehouses);
        this.listener = listener;
    }

    @Override
    protected String idOf(WareHouseBean2 item) {
        return item.getId();
    }

    @Override
    protected String nameOf(WareHouseBean2 item) {
        return item.getName();
    }

    @Override
    protected void picked(WareHouseBean2 bean, int position) {
        listener.onWarehouseSelected(bean, position);
        listener.onWarehouseSelect(bean, position);
        listener.onSelected(bean, position);
        listener.onSelect(bean, position);
    }

    /** Opens on this warehouse: the tap action of the JuShuiTan screens. */
    public void setSelected(WareHouseBean2 current) {
        open(current);
    }

    /** Opens on the warehouse with the given id, or on the first one. */
    public void show(WareHouseBean2 current) {
        open(current);
    }

    public void selectWarehouse(WareHouseBean2 current) {
        show(current);
    }

    // ---- the slide-in animation ----------------------------------------------------------------

    public void setAnimate(boolean anim) { setCanShowAnim(anim); }

    // ---- closing by a touch outside ------------------------------------------------------------

    public void setOutsideCancelable(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setCancelableOutside(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setOutsideTouchable(boolean cancel) { setCanceledOnTouchOutside(cancel); }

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
