/*
 * Shows a bottom popup with two linked wheels: the first lists warehouses and the second lists the
 * positions of the chosen warehouse. The constructor passes the data through WarehouseManager,
 * builds both wheels from its results and wires their listeners, so picking a warehouse reloads
 * the second wheel and moves it back to its first entry. Confirm reports "warehouse" or
 * "warehouse-position" to the listener. showWithSelection can preselect both wheels by name before
 * the popup is shown.
 */
package com.jalmeria.shoes2.A25175Utils.warehouse;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.shuntong.a25175utils.StringUtils;
import com.jalmeria.shoes2.A25175Bean.WarehouseDetailBean;
import com.jalmeria.shoes2.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class WarehousePickerPopup extends PopupWindow {
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private Activity activity;
    /**
     * The manager's live item list, which is the same object that any later rebuild refills.
     */
    private List<WarehouseManager.WarehouseItem> provinces;
    private ArrayWheelAdapter provinceAdapter;
    private WarehouseManager.WarehouseItem selectedProvince;
    private List<WarehouseManager.WarehouseItem> cities;
    private ArrayWheelAdapter cityAdapter;
    private WarehouseManager.WarehouseItem selectedCity;

    private View contentView;


    /**
     * data must be non-null and hold at least one entry, because the first warehouse is read at
     * index 0 to seed both wheels.
     */
    public WarehousePickerPopup(Context context, List<WarehouseDetailBean.DataBean> data) {

        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_address, null);

        // The data has to be set before rebuild, since rebuild consumes it and leaves the
        // manager's items ready for the lookups below.
        WarehouseManager.setPendingData(data);
        WarehouseManager.getInstance().rebuild();
        provinceWheel = contentView.findViewById(R.id.rv_province);
        provinceWheel.setCyclic(false);
        provinces = WarehouseManager.getInstance().getItems();
        provinceAdapter = new ArrayWheelAdapter<WarehouseManager.WarehouseItem>(provinces);

        selectedProvince = provinces.get(0);

        provinceWheel.setCurrentItem(0);
        provinceWheel.setAdapter(provinceAdapter);
        provinceWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onProvinceSelected((WarehouseManager.WarehouseItem) provinceAdapter.getItem(index));
            }
        });

        ((TextView) contentView.findViewById(R.id.tv_title)).setText("选择库位");

        cityWheel = contentView.findViewById(R.id.rv_city);
        cityWheel.setCyclic(false);
        // Finds the first warehouse's positions by matching both its id and its name.
        cities = WarehouseManager.getInstance().getChildren(selectedProvince);
        // a warehouse without positions shows a single blank entry
        if (cities != null) {
            if (cities.size() > 0) {
                cityAdapter = new ArrayWheelAdapter<WarehouseManager.WarehouseItem>(cities);
            } else {
                cities = new ArrayList<>();
                cities.add(0, new WarehouseManager.WarehouseItem("", ""));
                cityAdapter = new ArrayWheelAdapter<WarehouseManager.WarehouseItem>(cities);
            }
        } else {
            cities = new ArrayList<>();
            cities.add(0, new WarehouseManager.WarehouseItem("", ""));
            cityAdapter = new ArrayWheelAdapter<WarehouseManager.WarehouseItem>(cities);
        }

        // Never null here, because the list always holds at least the blank entry; confirm then
        // sees an empty city name when there are no positions.
        selectedCity = cities.get(0);
        cityWheel.setCurrentItem(0);
        cityWheel.setAdapter(cityAdapter);
        cityWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                onCitySelected((WarehouseManager.WarehouseItem) cityAdapter.getItem(index));
            }
        });

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the popup stays open.
                if (listener != null) {
                    if (selectedProvince != null) {
                        String result = null;

                        // The blank placeholder yields the warehouse name alone, while a real
                        // position is joined with a dash: warehouse "A1" and position "03" give
                        // "A1-03".
                        if (selectedCity != null && !StringUtils.isEmpty(selectedCity.name)) {
                            result = selectedProvince.name + "-" + selectedCity.name;
                        } else {
                            result = selectedProvince.name;
                        }


                        listener.onSelected(result);
                    }
                    dismiss();
                }
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also dismisses the popup only when a listener has been set.
                if (listener != null) {
                    dismiss();
                }
            }
        });


        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialog_Animation);
        // An ARGB colour of black with alpha 0xb0, which gives a dark, partly see-through
        // backdrop.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));


    }


    /**
     * An item equal by id and name to the current one leaves the selection unchanged.
     */
    private void onCitySelected(WarehouseManager.WarehouseItem city) {
        if (selectedCity.equals(city)) {
            return;
        }
        selectedCity = city;
    }

    /**
     * Choosing the same warehouse again returns early, so the position wheel keeps its choice. Any
     * other warehouse reloads the position list and resets that wheel to its first entry.
     */
    private void onProvinceSelected(WarehouseManager.WarehouseItem province) {
        if (selectedProvince.equals(province)) {
            return;
        }
        selectedProvince = province;

        cities = WarehouseManager.getInstance().getChildren(selectedProvince);
        // Uses the same fallback as the constructor: a missing or empty position list becomes a
        // single blank entry, so the wheel is never empty.
        if (cities != null) {
            if (cities.size() > 0) {
                cityAdapter = new ArrayWheelAdapter<WarehouseManager.WarehouseItem>(cities);
            } else {
                cities = new ArrayList<>();
                cities.add(0, new WarehouseManager.WarehouseItem("", ""));
                cityAdapter = new ArrayWheelAdapter<WarehouseManager.WarehouseItem>(cities);
            }
        } else {
            cities = new ArrayList<>();
            cities.add(0, new WarehouseManager.WarehouseItem("", ""));
            cityAdapter = new ArrayWheelAdapter<WarehouseManager.WarehouseItem>(cities);
        }
        selectedCity = cities.get(0);
        cityWheel.setCurrentItem(0);
        // A new adapter is needed because each warehouse brings a different list object.
        cityWheel.setAdapter(cityAdapter);
        onCitySelected(cities.get(0));
    }


    public interface OnWarehouseSelectListener {
        void onSelected(String warehouse);
    }

    private OnWarehouseSelectListener listener;

    public void setOnSelectListener(OnWarehouseSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Names must match exactly, and when several match, the last one wins. With no match, the
     * wheel is placed at index 0.
     */
    public void showWithSelection(View view, String selectedProvince, String selectedCity) {
        int proIndex = 0;
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).name.equals(selectedProvince)) {
                // Takes the same path as a wheel selection, which reloads the position list that
                // the loop below searches.
                onProvinceSelected(provinces.get(i));
                proIndex = i;
            }
        }
        provinceWheel.setCurrentItem(proIndex);
        if (cities != null && cities.size() > 0) {
            int cityIndex = 0;
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).name.equals(selectedCity)) {
                    this.selectedCity = cities.get(i);
                    cityIndex = i;
                }
            }
            cityWheel.setCurrentItem(cityIndex);
        }
        // Anchored to the bottom of the window that holds view, with no offset.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);


    }
}
