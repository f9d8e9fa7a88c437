/*
 * Builds a launcher-style page of icon grids from stored icon definitions and opens the linked
 * activity when an icon is tapped. After onAttach stores the host activity, onCreateView binds the
 * views and reads the "shoes_type" preference. A value of "0" runs setupMode1 through setupMode9,
 * and each of these filters LocalIconBeanRepository entries by permission and one mode number into
 * its own list, adapter, grid and container. Any other value runs loadAllIcons, which shows
 * permitted common entries from LocalIconBean2Repository in the first grid only. Every path sorts
 * by the beans' order value and lays icons out four per row, and a tap maps the view back to an
 * adapter position and starts the activity named by that bean through reflection. onHiddenChanged
 * repeats the same build whenever the fragment is shown again, replacing the lists and adapters
 * held in fields.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.jalmeria.shoes2.A25175Adapter.Employee.LocalIconListAdapter;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalIconBean2Repository;
import com.jalmeria.shoes2.permission.LocalIconBeanRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能页
 */
public class EFunctionFragment extends Fragment {

    /**
     * Empty public constructor lets the framework re-create the fragment when restoring it;
     * newInstance passes no arguments, so every value shown comes from the preference and the
     * repositories at view-build time.
     */
    public EFunctionFragment() {}
    public static EFunctionFragment newInstance() {
        return new EFunctionFragment();
    }

    /**
     * Host activity captured in onAttach; it is the Context for the preference lookup, every
     * adapter, every grid layout manager and every launch Intent, so it must be set before
     * onCreateView runs, which the fragment lifecycle ensures.
     */
    private Activity activity;

    /**
     * Layout selector read once in onCreateView with default "0": "0" shows the nine mode groups
     * and any other value shows the single flat list. onHiddenChanged reuses this cached value, so
     * a changed preference only takes effect when the view is created again.
     */
    private String shoesType;

    /**
     * First grid; it serves both mode 1 and the flat list from loadAllIcons, so both layouts share
     * this view together with list1 and adapter1.
     */
    @BindView(R.id.icon_list)
    MaxHeightRecyclerView rv_icon_list;

    /**
     * Grids two to nine each pair with the container of the same number, e.g. rv_icon_list4 sits
     * in lv4 and is filled by setupMode4.
     */
    @BindView(R.id.icon_list2)
    MaxHeightRecyclerView rv_icon_list2;

    @BindView(R.id.icon_list3)
    MaxHeightRecyclerView rv_icon_list3;

    @BindView(R.id.icon_list4)
    MaxHeightRecyclerView rv_icon_list4;

    @BindView(R.id.icon_list5)
    MaxHeightRecyclerView rv_icon_list5;

    @BindView(R.id.icon_list6)
    MaxHeightRecyclerView rv_icon_list6;

    @BindView(R.id.icon_list7)
    MaxHeightRecyclerView rv_icon_list7;

    @BindView(R.id.icon_list8)
    MaxHeightRecyclerView rv_icon_list8;

    @BindView(R.id.icon_list9)
    MaxHeightRecyclerView rv_icon_list9;

    /**
     * Grid for common icons from LocalIconBeanRepository; in the shown code only setupCommon fills
     * it.
     */
    @BindView(R.id.common_icon_list)
    MaxHeightRecyclerView rv_common_icon_list;

    /**
     * Container around the first grid; each setupModeN makes lvN visible when its list has items
     * and gone when it is empty, so a group without icons disappears entirely.
     */
    @BindView(R.id.lv1)
    LinearLayout lv1;

    @BindView(R.id.lv2)
    LinearLayout lv2;

    @BindView(R.id.lv3)
    LinearLayout lv3;

    @BindView(R.id.lv4)
    LinearLayout lv4;

    @BindView(R.id.lv5)
    LinearLayout lv5;

    @BindView(R.id.lv6)
    LinearLayout lv6;

    @BindView(R.id.lv7)
    LinearLayout lv7;

    @BindView(R.id.lv8)
    LinearLayout lv8;

    @BindView(R.id.lv9)
    LinearLayout lv9;

    /**
     * Hidden by loadAllIcons once at least one icon passes its filter; the grouped path never
     * changes its visibility.
     */
    @BindView(R.id.text)
    TextView text;

    /**
     * One adapter per grid, recreated on every setup call instead of being updated in place; the
     * click listeners read these fields at tap time to look up the tapped item.
     */
    private LocalIconListAdapter adapter1;
    private LocalIconListAdapter adapter2;
    private LocalIconListAdapter adapter3;
    private LocalIconListAdapter adapter4;
    private LocalIconListAdapter adapter5;
    private LocalIconListAdapter adapter6;
    private LocalIconListAdapter adapter7;
    private LocalIconListAdapter adapter8;
    private LocalIconListAdapter adapter9;
    private LocalIconListAdapter commonAdapter;

    /**
     * Start empty and are replaced by a fresh ArrayList on each setup call, so each new adapter
     * gets its own list rather than one an older adapter still refers to.
     */
    private List<LocalIconBean> list1 = new ArrayList<>();
    private List<LocalIconBean> list2 = new ArrayList<>();
    private List<LocalIconBean> list3 = new ArrayList<>();
    private List<LocalIconBean> list4 = new ArrayList<>();
    private List<LocalIconBean> list5 = new ArrayList<>();
    private List<LocalIconBean> list6 = new ArrayList<>();
    private List<LocalIconBean> list7 = new ArrayList<>();
    private List<LocalIconBean> list8 = new ArrayList<>();
    private List<LocalIconBean> list9 = new ArrayList<>();
    private List<LocalIconBean> commonList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, binds the annotated fields, then fills the grids; binding must happen
     * first because every setup method touches the bound views, and onAttach has already stored
     * activity for the preference lookup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_e_function, container, false);
        ButterKnife.bind(this, v);
        // A missing preference falls back to "0", so the grouped layout is the default.
        shoesType = SpUtils.getInstance(activity).getString("shoes_type", "0");
        if (shoesType.equals("0")) {
            // 按模式分组显示
            setupMode1();
            setupMode2();
            setupMode3();
            setupMode4();
            setupMode5();
            setupMode6();
            setupMode7();
            setupMode8();
            setupMode9();

        } else {
            // Any other value, e.g. "1", takes the flat path with common icons only.
            loadAllIcons();
        }

        return v;
    }

    /**
     * 显示有权限的常用图标
     */
    private void loadAllIcons() {
        // Builds the flat layout from LocalIconBean2Repository: entries that have permission and
        // are marked common are copied into LocalIconBean objects the adapter accepts and shown in
        // the first grid, with lv2 to lv9 and the text view hidden. The mode field is not copied,
        // so each copy keeps whatever default LocalIconBean gives it.
        List<LocalIconBean2> allBeans = LocalIconBean2Repository.getInstance().loadAll();

        // 排序
        sortBean2s(allBeans);
        // The source was sorted just before this, so list1 is filled in ascending order value.
        list1 = new ArrayList<>();

        for (int i = 0; i < allBeans.size(); i++) {
            // Both flags must be true: a bean with permission that is not marked common, or a
            // common bean without permission, is skipped.
            if (allBeans.get(i).getHasPermission()
                    && allBeans.get(i).getIsCommon()) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setOrder(allBeans.get(i).getOrder());
                list1.add(b);
            }
        }
        if (list1.size() > 0) {
            lv1.setVisibility(View.VISIBLE);
            lv2.setVisibility(View.GONE);
            lv3.setVisibility(View.GONE);
            lv4.setVisibility(View.GONE);
            lv5.setVisibility(View.GONE);
            lv6.setVisibility(View.GONE);
            lv7.setVisibility(View.GONE);
            lv8.setVisibility(View.GONE);
            lv9.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        } else {
            // On an empty result only lv1 is hidden before returning; lv2 to lv9 and text keep the
            // visibility they had, and rv_icon_list keeps any adapter an earlier call attached.
            lv1.setVisibility(View.GONE);
            return;
        }

        // 排序
        sortBeans(list1);

        // The sort just above leaves list1 as it was, because Collections.sort is stable and the
        // list was already in ascending order.
        adapter1 = new LocalIconListAdapter(activity);
        adapter1.setData(list1);

        adapter1.setShowName(true);
        adapter1.setEditMode(false);

        // Four columns: for example 10 icons lay out as rows of 4, 4 and 2.
        rv_icon_list.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list.setAdapter(adapter1);
        // With nested scrolling off, drags inside the grid go to the scrolling parent instead of
        // scrolling the grid by itself.
        rv_icon_list.setNestedScrollingEnabled(false);

        // A tap resolves the adapter position, reads the item's target activity class name and
        // starts it; a long press does nothing.
        adapter1.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list.getChildAdapterPosition(view);
                // getChildAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the
                // view's position is not known, e.g. while the adapter data is changing, so such
                // taps are dropped instead of indexing the list with -1.
                if (itemPosition < 0) {
                    return;
                }

                try {
                    // The class is loaded from the fully qualified name stored in the bean; if no
                    // such class exists, the ClassNotFoundException is swallowed and the tap has
                    // no visible effect.
                    Class<?> cls = Class.forName(adapter1.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    /**
     * 显示模式为1且有权限的图标
     */
    private void setupMode1() {

        // Loads all LocalIconBean entries, keeps those with permission and mode 1, copies each one
        // including its mode, sorts them by order and binds them to the first grid. It runs from
        // onCreateView and again from onHiddenChanged, so every call reloads the repository and
        // replaces list1 and adapter1.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list1 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            // Example: beans with (permission, mode) of (true, 1), (false, 1) and (true, 2) leave
            // only the first one in list1.
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 1) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list1.add(b);
            }
        }
        // An empty group hides its container and skips adapter setup, so no empty grid or group
        // header is shown.
        if (list1.size() > 0) {
            lv1.setVisibility(View.VISIBLE);
        } else {
            lv1.setVisibility(View.GONE);
            return;
        }
        // 排序
        sortBeans(list1);

        adapter1 = new LocalIconListAdapter(activity);
        adapter1.setData(list1);

        adapter1.setShowName(true);
        adapter1.setEditMode(false);

        rv_icon_list.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list.setAdapter(adapter1);
        rv_icon_list.setNestedScrollingEnabled(false);

        // The listener reads the adapter1 field at tap time; loadAllIcons also assigns adapter1,
        // so whichever build ran last supplies the data for taps on this grid.
        adapter1.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter1.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    /**
     * 显示模式为2且有权限的图标
     */
    private void setupMode2() {
        // Same pipeline as setupMode1 for mode 2, feeding list2, adapter2, rv_icon_list2 and lv2.
        // Each group reloads the repository on its own, so one full grouped build calls loadAll
        // nine times.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list2 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 2) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list2.add(b);
            }
        }
        // Whether lv2 is visible depends only on this group's own result and not on the other
        // groups.
        if (list2.size() > 0) {
            lv2.setVisibility(View.VISIBLE);
        } else {
            lv2.setVisibility(View.GONE);
            return;
        }
        // 排序
        sortBeans(list2);

        adapter2 = new LocalIconListAdapter(activity);
        adapter2.setData(list2);

        adapter2.setShowName(true);
        adapter2.setEditMode(false);

        rv_icon_list2.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list2.setAdapter(adapter2);
        rv_icon_list2.setNestedScrollingEnabled(false);

        adapter2.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list2.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter2.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    /**
     * 显示模式为3且有权限的图标
     */
    private void setupMode3() {

        // Mode 3 group, bound to rv_icon_list3 inside lv3. The filter is an exact match on
        // getMode, so a bean falls into at most one of the nine groups, and a bean whose mode is
        // outside 1 to 9 appears in none of them.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list3 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 3) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list3.add(b);
            }
        }
        if (list3.size() > 0) {
            lv3.setVisibility(View.VISIBLE);
        } else {
            lv3.setVisibility(View.GONE);
            return;
        }
        // 排序
        sortBeans(list3);

        // The adapter is created only after the list is sorted, so it displays icons in ascending
        // order value from its first bind.
        adapter3 = new LocalIconListAdapter(activity);
        adapter3.setData(list3);

        adapter3.setShowName(true);
        adapter3.setEditMode(false);

        rv_icon_list3.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list3.setAdapter(adapter3);
        rv_icon_list3.setNestedScrollingEnabled(false);

        adapter3.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list3.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter3.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    /**
     * 显示模式为4且有权限的图标
     */
    private void setupMode4() {

        // Mode 4 group, bound to rv_icon_list4 inside lv4. Since list4 is a new ArrayList of new
        // beans, sorting it reorders only this fragment's list and not the list the repository
        // returned.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list4 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 4) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list4.add(b);
            }
        }
        if (list4.size() > 0) {
            lv4.setVisibility(View.VISIBLE);
        } else {
            lv4.setVisibility(View.GONE);
            return;
        }
        // 排序
        sortBeans(list4);

        adapter4 = new LocalIconListAdapter(activity);
        adapter4.setData(list4);

        adapter4.setShowName(true);
        adapter4.setEditMode(false);

        // Same four-column grid as the other groups, so each group's rows line up across the page.
        rv_icon_list4.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list4.setAdapter(adapter4);
        rv_icon_list4.setNestedScrollingEnabled(false);

        adapter4.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list4.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter4.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    /**
     * 显示模式为5且有权限的图标
     */
    private void setupMode5() {
        // Mode 5 group, bound to rv_icon_list5 inside lv5; every field the adapter can use,
        // including permission and common flags, is copied from the source bean.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list5 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 5) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list5.add(b);
            }
        }
        if (list5.size() > 0) {
            lv5.setVisibility(View.VISIBLE);
        } else {
            lv5.setVisibility(View.GONE);
            return;
        }
        // 排序
        sortBeans(list5);

        adapter5 = new LocalIconListAdapter(activity);
        adapter5.setData(list5);

        adapter5.setShowName(true);
        adapter5.setEditMode(false);

        rv_icon_list5.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list5.setAdapter(adapter5);
        rv_icon_list5.setNestedScrollingEnabled(false);

        // Taps on this grid index adapter5's data with the position from rv_icon_list5, so the
        // grid and its adapter must stay paired as they are here.
        adapter5.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list5.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter5.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    /**
     * 显示模式为6且有权限的图标
     */
    private void setupMode6() {

        // Mode 6 group, bound to rv_icon_list6 inside lv6; an empty result returns before adapter6
        // is replaced, so any adapter from an earlier build stays attached to the hidden grid.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list6 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 6) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list6.add(b);
            }
        }
        if (list6.size() > 0) {
            lv6.setVisibility(View.VISIBLE);
        } else {
            lv6.setVisibility(View.GONE);
            return;
        }


        // 排序
        sortBeans(list6);

        adapter6 = new LocalIconListAdapter(activity);
        adapter6.setData(list6);

        adapter6.setShowName(true);
        adapter6.setEditMode(false);

        rv_icon_list6.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list6.setAdapter(adapter6);
        rv_icon_list6.setNestedScrollingEnabled(false);

        adapter6.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list6.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter6.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });


    }

    /**
     * 显示模式为7且有权限的图标
     */
    private void setupMode7() {

        // Mode 7 group, bound to rv_icon_list7 inside lv7, following the same filter,
        // hide-if-empty, sort and bind order as the other groups.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list7 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 7) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list7.add(b);
            }
        }
        if (list7.size() > 0) {
            lv7.setVisibility(View.VISIBLE);
        } else {
            lv7.setVisibility(View.GONE);
            return;
        }

        // 排序
        sortBeans(list7);

        adapter7 = new LocalIconListAdapter(activity);
        adapter7.setData(list7);
        adapter7.setShowName(true);
        adapter7.setEditMode(false);

        rv_icon_list7.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list7.setAdapter(adapter7);
        rv_icon_list7.setNestedScrollingEnabled(false);

        // A successful tap starts the target activity from this fragment with a plain Intent that
        // carries no extras.
        adapter7.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list7.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter7.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });


    }

    /**
     * 显示模式为8且有权限的图标
     */
    private void setupMode8() {

        // Mode 8 group, bound to rv_icon_list8 inside lv8; the permission check runs first, so a
        // mode 8 bean without permission never reaches the list.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list8 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 8) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list8.add(b);
            }
        }
        if (list8.size() > 0) {
            lv8.setVisibility(View.VISIBLE);
        } else {
            lv8.setVisibility(View.GONE);
            return;
        }
        // 排序
        sortBeans(list8);

        adapter8 = new LocalIconListAdapter(activity);
        adapter8.setData(list8);
        adapter8.setShowName(true);
        adapter8.setEditMode(false);

        rv_icon_list8.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list8.setAdapter(adapter8);
        rv_icon_list8.setNestedScrollingEnabled(false);

        adapter8.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list8.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter8.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });


    }

    /**
     * 显示模式为9且有权限的图标
     */
    private void setupMode9() {

        // Mode 9 group, the last one built, bound to rv_icon_list9 inside lv9; the groups are
        // built in mode order, but each one only touches its own views.
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        list9 = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission() && allBeans.get(i).getMode() == 9) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                list9.add(b);
            }
        }
        if (list9.size() > 0) {
            lv9.setVisibility(View.VISIBLE);
        } else {
            lv9.setVisibility(View.GONE);
            return;
        }
        // 排序
        sortBeans(list9);

        adapter9 = new LocalIconListAdapter(activity);
        adapter9.setData(list9);
        adapter9.setShowName(true);
        adapter9.setEditMode(false);

        // Same four-column layout and nested scrolling setting as every other grid.
        rv_icon_list9.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_icon_list9.setAdapter(adapter9);
        rv_icon_list9.setNestedScrollingEnabled(false);

        adapter9.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_icon_list9.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(adapter9.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });


    }

    /**
     * Applies the same filter as loadAllIcons, permission and common, but over
     * LocalIconBeanRepository, and binds the result to rv_common_icon_list. Unlike the group
     * builders it neither sorts nor toggles any container, so items keep repository order and an
     * empty result still gets an adapter with zero items.
     */
    private void setupCommon() {
        List<LocalIconBean> allBeans = LocalIconBeanRepository.getInstance().loadAll();
        commonList = new ArrayList<>();
        for (int i = 0; i < allBeans.size(); i++) {
            if (allBeans.get(i).getHasPermission()
                    && allBeans.get(i).getIsCommon()) {
                LocalIconBean b = new LocalIconBean();
                b.setName(allBeans.get(i).getName());
                b.setIcon(allBeans.get(i).getIcon());
                b.setTargetActivity(allBeans.get(i).getTargetActivity());
                b.setHasPermission(allBeans.get(i).getHasPermission());
                b.setPermission(allBeans.get(i).getPermission());
                b.setIsCommon(allBeans.get(i).getIsCommon());
                b.setMode(allBeans.get(i).getMode());
                b.setOrder(allBeans.get(i).getOrder());
                commonList.add(b);
            }
        }

        commonAdapter = new LocalIconListAdapter(activity);
        commonAdapter.setData(commonList);

        commonAdapter.setShowName(true);
        commonAdapter.setEditMode(false);

        rv_common_icon_list.setLayoutManager(new GridLayoutManager(activity, 4));
        rv_common_icon_list.setAdapter(commonAdapter);
        rv_common_icon_list.setNestedScrollingEnabled(false);

        commonAdapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View view) {
                // 点击子项的事件
                int itemPosition = rv_common_icon_list.getChildAdapterPosition(view);
                if (itemPosition < 0) {
                    return;
                }

                try {
                    Class<?> cls = Class.forName(commonAdapter.getData().get(itemPosition).getTargetActivity());
                    Intent intent = new Intent(activity, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException ignored) {
                }
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });

    }

    /**
     * Sorts in place by ascending getOrder; e.g. orders 3, 1, 2 become 1, 2, 3. Using comparisons
     * instead of v1 - v2 keeps the sign right at the extremes, where Integer.MAX_VALUE - (-1)
     * would overflow to a negative number. Equal orders return 0 and, because Collections.sort is
     * stable, keep their loaded order.
     */
    public void sortBeans(List<LocalIconBean> list){
        Collections.sort(list, new Comparator<LocalIconBean>(){
            @Override
            public int compare(LocalIconBean object1, LocalIconBean object2) {
                int v1 = object1.getOrder();
                int v2 = object2.getOrder();
                if (v1 > v2) {
                    return 1;
                } else if (v1 < v2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Same ascending-by-order rule for LocalIconBean2; loadAllIcons applies it to the whole
     * repository result before filtering.
     */
    public void sortBean2s(List<LocalIconBean2> list){
        Collections.sort(list, new Comparator<LocalIconBean2>(){
            @Override
            public int compare(LocalIconBean2 object1, LocalIconBean2 object2) {
                int v1 = object1.getOrder();
                int v2 = object2.getOrder();
                if (v1 > v2) return 1;
                else if (v1 < v2) return -1;
                else return 0;
            }
        });
    }

    /**
     * The body is empty and super is not called, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * The Context is cast to Activity, so the fragment must be hosted by an Activity or the cast
     * throws ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    // 当Fragment显示和隐藏的时候就会触发该方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rebuilds the layout that shoesType selected each time the fragment becomes visible, so
        // changes to permissions, modes or order in the repositories since the last build appear;
        // hiding does nothing.
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Uses the same branch as onCreateView so that the shown layout matches the one first
            // built.
            if (shoesType.equals("0")) {
                setupMode1();
                setupMode2();
                setupMode3();
                setupMode4();
                setupMode5();
                setupMode6();
                setupMode7();
                setupMode8();
                setupMode9();
            } else {
                loadAllIcons();
            }
        }
    }
}
