/*
 * Loads the province, city and district tree from the app assets once, in the constructor, and
 * drives three cascading wheels over it: turning the province wheel refills the cities from the
 * first, and refilling or turning the city wheel refills the districts from the first. select
 * turns all three to given names, and confirm joins the three shown names with hyphens, passes the
 * text to both listener methods and dismisses the popup.
 */
package com.jalmeria.shoes2.A25175Utils.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmeria.shoes2.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with province, city and district wheels, filled from assets/district.json. Confirm
 * reports "province-city-district".
 */
public class DistrictPicker extends PopupWindow {

    /**
     * Both methods have empty defaults and confirm calls both with the same text, so an
     * implementation overrides only the one it uses.
     */
    public interface OnAddressSelectListener {
        default void onAddressSelect(String address) {
        }

        default void onAddressSelected(String address) {
        }
    }

    /**
     * Filled by Gson from the JSON, so the field names must match its keys: name, city and area.
     */
    static class Province {
        String name;
        List<City> city;
    }

    static class City {
        String name;
        List<String> area;
    }

    private final List<Province> provinces;
    private final NumberPicker provinceWheel, cityWheel, districtWheel;
    private OnAddressSelectListener listener;

    public DistrictPicker(Activity activity, String province, String city, String district) {
        // A missing or unreadable asset makes the constructor throw IllegalStateException.
        provinces = load(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_district, null);
        provinceWheel = contentView.findViewById(R.id.np_province);
        cityWheel = contentView.findViewById(R.id.np_city);
        districtWheel = contentView.findViewById(R.id.np_district);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, districtWheel}) {
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
        }
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        setValues(provinceWheel, names);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city and district wheels to their first entries.
                fillCities(0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(0);
            }
        });
        select(province, city, district);

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                City c = currentCity();
                // For example, wheels on province P, city C and district D give "P-C-D".
                String result = provinces.get(provinceWheel.getValue()).name + "-" + c.name + "-"
                        + c.area.get(districtWheel.getValue());
                if (listener != null) {
                    listener.onAddressSelect(result);
                    listener.onAddressSelected(result);
                }
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomDialog_Animation);
        // 0xb0000000 is black with alpha 0xb0, about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    private static List<Province> load(Activity activity) {
        try (Reader reader = new InputStreamReader(activity.getAssets().open("district.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("assets/district.json", e);
        }
    }

    public void setOnAddressSelectListener(OnAddressSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheels to the given names (the first entry where a name is unknown) and shows the
     * popup at the bottom of the window that holds the view.
     */
    public void show(View view, String province, String city, String district) {
        select(province, city, district);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void select(String province, String city, String district) {
        int provinceIndex = 0;
        for (int i = 0; i < provinces.size(); i++) {
            // There is no break, so with duplicate names the last match wins; no match leaves
            // index 0.
            if (provinces.get(i).name.equals(province)) {
                provinceIndex = i;
            }
        }
        // The province must be set first, since fillCities and currentCity read the city list from
        // the province wheel's value.
        provinceWheel.setValue(provinceIndex);
        int cityIndex = 0;
        List<City> cities = provinces.get(provinceIndex).city;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).name.equals(city)) {
                cityIndex = i;
            }
        }
        fillCities(cityIndex);
        // indexOf gives -1 for an unknown district, which the max turns into the first one;
        // fillCities has already filled the districts at 0, so this fills them a second time with
        // the found index.
        int districtIndex = cities.get(cityIndex).area.indexOf(district);
        fillDistricts(Math.max(districtIndex, 0));
    }

    private void fillCities(int selected) {
        List<City> cities = provinces.get(provinceWheel.getValue()).city;
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        setValues(cityWheel, names);
        cityWheel.setValue(selected);
        fillDistricts(0);
    }

    private void fillDistricts(int selected) {
        List<String> areas = currentCity().area;
        setValues(districtWheel, areas.toArray(new String[0]));
        districtWheel.setValue(selected);
    }

    private City currentCity() {
        // Valid only while the city wheel holds the current province's cities, which holds because
        // fillCities runs on every province change and in select.
        return provinces.get(provinceWheel.getValue()).city.get(cityWheel.getValue());
    }

    private static void setValues(NumberPicker wheel, String[] values) {
        // The old values must go before the range shrinks below their count.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list gives a maximum of -1, which NumberPicker rejects, so every province needs
        // a city and every city a district.
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
    }
}
