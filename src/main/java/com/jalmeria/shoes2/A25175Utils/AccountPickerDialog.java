package com.jalmeria.shoes2.A25175Utils;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;

import java.util.List;

/**
 * A bottom dialog with one wheel of names (accounts, warehouses, types, ranks...). The list is the
 * caller's own and is read each time the dialog opens; confirming hands the chosen item to the
 * listener.
 */
public class AccountPickerDialog extends WheelPickerDialog<CompanyAccountBean> {

    /** Told of the chosen item; a screen overrides the one method it uses. */
    public interface AccountSelectListener {
        default void onSelected(CompanyAccountBean account) {
        }

        default void onSelect(CompanyAccountBean account) {
        }

        default void onAccountSelected(CompanyAccountBean account) {
        }
    }

    public interface OnSelectListener extends AccountSelectListener {
    }

    private final AccountSelectListener listener;

    public AccountPickerDialog(Context context, AccountSelectListener listener, List<CompanyAccountBean> items) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    protected String idOf(CompanyAccountBean item) {
        return item.getId();
    }

    @Override
    protected String nameOf(CompanyAccountBean item) {
        return item.getName();
    }

    @Override
    protected void picked(CompanyAccountBean bean, int position) {
        listener.onSelected(bean);
        listener.onSelect(bean);
        listener.onAccountSelected(bean);
    }

    /** Opens on the item with the given id, or on the first item. */
    public void setSelectedAccount(CompanyAccountBean current) {
        show(current);
    }

    /** Opens on the item with the given id, or on the first item. */
    public void show(CompanyAccountBean current) {
        open(current);
    }

    public void showPicker(CompanyAccountBean current) {
        show(current);
    }

    public void showSelected(CompanyAccountBean current) {
        show(current);
    }

    public void showWithSelected(CompanyAccountBean current) {
        show(current);
    }

    public void select(CompanyAccountBean current) {
        show(current);
    }

    // ---- the slide-in animation ----------------------------------------------------------------

    public void setShowAnim(boolean anim) { setCanShowAnim(anim); }

    public void setShowAnimation(boolean anim) { setCanShowAnim(anim); }

    public void setAnimationEnabled(boolean anim) { setCanShowAnim(anim); }

    public void setAnimated(boolean anim) { setCanShowAnim(anim); }

    // ---- closing by a touch outside or the back key --------------------------------------------

    public void setOutsideDismiss(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setTouchOutsideCancel(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setBackPressDismiss(boolean cancel) { setCancelable(cancel); }

    /**
     * The dialog is always one bottom wheel picking one item, closed by confirming, never full
     * screen, without a search box, balances or details; these settings change nothing.
     */
    public void setDialogStyle(boolean dialog) {
    }

    public void setSingleChoice(boolean single) {
    }

    public void setMultiSelect(boolean multi) {
    }

    public void setSelectable(boolean selectable) {
    }

    public void setDismissOnSelect(boolean dismiss) {
    }

    public void setShowSearch(boolean show) {
    }

    public void setSearchVisible(boolean show) {
    }

    public void setSearchEnabled(boolean enabled) {
    }

    public void setShowBalance(boolean show) {
    }

    public void setShowDetail(boolean show) {
    }

    public void setFullScreen(boolean fullScreen) {
    }
}
