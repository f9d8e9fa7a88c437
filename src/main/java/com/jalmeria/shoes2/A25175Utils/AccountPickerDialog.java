package com.jalmeria.shoes2.A25175Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.R;

import java.util.List;

/**
 * A bottom dialog with one wheel of names (accounts, warehouses, types, ranks...). The list is the
 * caller's own and is read each time the dialog opens; confirming hands the chosen item to the
 * listener.
 */
public class AccountPickerDialog extends Dialog {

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

    private final List<CompanyAccountBean> items;
    private final NumberPicker wheel;
    private final View titleView;
    private boolean loop;
    private boolean showAnim = true;
    private int selected;

    public AccountPickerDialog(Context context, final AccountSelectListener listener, List<CompanyAccountBean> items) {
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
                if (AccountPickerDialog.this.items.isEmpty()) {
                    return;
                }
                CompanyAccountBean bean = AccountPickerDialog.this.items.get(wheel.getValue());
                listener.onSelected(bean);
                listener.onSelect(bean);
                listener.onAccountSelected(bean);
            }
        });
    }

    /** Marks the item with this id as the one the wheel opens on. */
    public void setSelectedAccount(CompanyAccountBean current) {
        selected = 0;
        for (int i = 0; current != null && i < items.size(); i++) {
            String id = items.get(i).getId();
            if (id == null ? current.getId() == null : id.equals(current.getId())) {
                selected = i;
                break;
            }
        }
    }

    /** Opens on the item with the given id, or on the first item. */
    public void show(CompanyAccountBean current) {
        setSelectedAccount(current);
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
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

    public void setShowAnim(boolean anim) { setCanShowAnim(anim); }

    public void setShowAnimation(boolean anim) { setCanShowAnim(anim); }

    public void setAnimationEnabled(boolean anim) { setCanShowAnim(anim); }

    public void setAnimated(boolean anim) { setCanShowAnim(anim); }

    // ---- closing by a touch outside or the back key --------------------------------------------

    public void setOutSideCancelable(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setOutsideDismiss(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setTouchOutsideCancel(boolean cancel) { setCanceledOnTouchOutside(cancel); }

    public void setBackPressDismiss(boolean cancel) { setCancelable(cancel); }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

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
