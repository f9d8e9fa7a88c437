/*
 * Builds a screen of four-column icon grids from beans stored in LocalIconBeanRepository: one
 * section for each mode value from 1 to 9, plus a grid of icons flagged as common. onCreate reads
 * the shoes_type preference. For "0" it fills the common grid and then each mode section. Each
 * section loads every bean, keeps those with permission and the matching mode, sorts them by
 * order, and hides its container when nothing is left. Tapping a mode icon flips its common flag
 * in storage and rebuilds the common grid; tapping a common icon opens the activity the bean
 * names. Any other shoes_type fills only the first section, from LocalIconBean2Repository entries
 * flagged common, and its icons open their target activities. Leaving by the back key or
 * back(View) sets result code 11 before finishing.
 */
package com.jalmeria.shoes2.A25175Activity.Employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Adapter.Employee.LocalIconListAdapter;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean;
import com.jalmeria.shoes2.A25175Bean.LocalIconBean2;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Common.NewItemTouchHelper;
import com.jalmeria.shoes2.permission.LocalIconBean2Repository;
import com.jalmeria.shoes2.permission.LocalIconBeanRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能图标列表管理页面
 */
public class FunctionActivity extends BaseActivity {

    /**
     * Working lists, one per mode section, with mode1Icons for mode 1 through mode9Icons for mode
     * 9. Each setup method replaces its list with a fresh one on every call. The lists hold new
     * beans copied field by field, not the objects the repository returned. mode1Icons is also
     * reused by setupIconsByShoesType.
     */
    private List<LocalIconBean> mode1Icons = new ArrayList<>();
    private List<LocalIconBean> mode2Icons = new ArrayList<>();
    private List<LocalIconBean> mode3Icons = new ArrayList<>();
    private List<LocalIconBean> mode4Icons = new ArrayList<>();
    private List<LocalIconBean> mode5Icons = new ArrayList<>();
    /**
     * Permitted beans whose common flag is set, taken from any mode. setupCommonIcons rebuilds
     * this list on each call, which includes every time a mode icon is toggled.
     */
    private List<LocalIconBean> commonIcons = new ArrayList<>();
    private List<LocalIconBean> mode6Icons = new ArrayList<>();
    private List<LocalIconBean> mode7Icons = new ArrayList<>();
    private List<LocalIconBean> mode8Icons = new ArrayList<>();
    private List<LocalIconBean> mode9Icons = new ArrayList<>();
    /**
     * Adapters paired with the lists above. An adapter is created only when its section has at
     * least one icon, so a section that stays hidden never gets one. The field then stays null.
     */
    private LocalIconListAdapter mode1Adapter;
    private LocalIconListAdapter mode2Adapter;
    private LocalIconListAdapter mode3Adapter;
    private LocalIconListAdapter mode4Adapter;
    private LocalIconListAdapter mode5Adapter;
    private LocalIconListAdapter commonAdapter;
    private LocalIconListAdapter mode6Adapter;
    private LocalIconListAdapter mode7Adapter;
    private LocalIconListAdapter mode8Adapter;
    private LocalIconListAdapter mode9Adapter;
    /**
     * The common grid. On the shoes_type "0" path it is always given an adapter, even an empty
     * one, and this class never changes its visibility.
     */
    @BindView(R.id.common_icon_list)
    MaxHeightRecyclerView rv_common_icon_list;
    /**
     * rv_icon_list serves mode 1 and also the shoes-type path. rv_icon_list2 to rv_icon_list9 each
     * serve the mode with the same number, and each click handler must resolve positions against
     * its own grid.
     */
    @BindView(R.id.icon_list)
    MaxHeightRecyclerView rv_icon_list;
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
     * Section containers lv1 to lv9, each shown or hidden depending on whether its mode has any
     * permitted icons. On the shoes-type path, lv2 to lv9 are hidden and only lv1 can stay
     * visible.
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
     * Hidden only on the shoes-type path, and only when that path found icons. Otherwise this
     * class leaves its layout visibility as it is.
     */
    @BindView(R.id.text)
    TextView text;
    /**
     * Value of the shoes_type preference, read once in onCreate. It defaults to "0" when the key
     * is unset, and "0" selects the per-mode layout.
     */
    private String shoesType;

    /**
     * Fills the mode 1 section: it loads every stored bean, copies those with permission and mode
     * 1, sorts the copies by order, and binds them to rv_icon_list with drag support and a click
     * handler that toggles the common flag. Example: stored A(mode 1, permitted, order 5), B(mode
     * 1, not permitted), C(mode 2, permitted) and D(mode 1, permitted, order 2) give the list D,
     * A. B is dropped for lacking permission and C for its mode.
     */
    private void setupMode1Icons() {
        // The repository is read fresh on each call, so the section reflects any flags already
        // written by update.
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        // A new list is created rather than appended to, so calling this again cannot duplicate
        // icons.
        mode1Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Both tests must pass. An icon without permission is left out even when its mode
            // matches.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 1) {
                // Every field is copied into a new bean, so later setIsCommon calls on the
                // adapter's item change only this copy. That is why the handler below also looks
                // up and updates the stored bean.
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode1Icons.add(localIconBean);
            }
        }
        // With no matching icons the section is hidden, and no adapter, touch helper or listener
        // is created for it.
        if (mode1Icons.size() > 0) {
            lv1.setVisibility(View.VISIBLE);
            // Sorted before setData, so the grid shows icons in ascending order from the first
            // layout.
            sortByOrder(mode1Icons);
            mode1Adapter = new LocalIconListAdapter(this);
            mode1Adapter.setData(mode1Icons);
            mode1Adapter.setEditable(true);
            // Four columns: for example, six icons lay out as a row of four and a row of two.
            rv_icon_list.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list.setAdapter(mode1Adapter);
            rv_icon_list.setNestedScrollingEnabled(false);
            // The callback is given this adapter and wrapped in an ItemTouchHelper attached to the
            // same grid. Gestures on rv_icon_list therefore act on mode1Adapter. Each call builds
            // a new helper.
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode1Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list);
            mode1Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when
                    // the view no longer maps to an adapter item. The guard below keeps that value
                    // from reaching getData().get.
                    int position = rv_icon_list.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    // The branch follows the flag on the adapter's copy, which mirrors storage as
                    // loaded or as set by the last toggle in this section.
                    if (mode1Adapter.getData().get(position).getIsCommon()) {
                        // The stored bean is found by its permission value, which acts as the key
                        // linking the copy back to storage. If nothing matches, the click ends
                        // here with no toast and no change to either object.
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode1Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        // The flag is set on both the stored bean and the adapter copy, so the two
                        // agree without reloading this section.
                        localIconBean.setIsCommon(false);
                        mode1Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode1Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        // Same pairing as the other branch, but turning the flag on. Example: an
                        // icon not marked common becomes common in both objects, and the toast
                        // reports it was moved into the common list.
                        localIconBean.setIsCommon(true);
                        mode1Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Writes the flipped flag back. This must come before setupCommonIcons,
                    // because that method reads from the repository and would otherwise still see
                    // the old flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    // This cell is redrawn, so its common mark follows the new flag, and the
                    // common grid is rebuilt from storage.
                    // Positions do not change because the icon stays in this section.
                    mode1Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                // Long presses do nothing in this grid, as in every grid this class sets up.
                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 1 container when the user has no permitted mode 1 icons.
            lv1.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 2, using rv_icon_list2, lv2, mode2Icons and
     * mode2Adapter.
     */
    private void setupMode2Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode2Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 2 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 2) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode2Icons.add(localIconBean);
            }
        }
        if (mode2Icons.size() > 0) {
            lv2.setVisibility(View.VISIBLE);
            sortByOrder(mode2Icons);
            mode2Adapter = new LocalIconListAdapter(this);
            mode2Adapter.setData(mode2Icons);
            mode2Adapter.setEditable(true);
            rv_icon_list2.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list2.setAdapter(mode2Adapter);
            rv_icon_list2.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode2Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list2);
            mode2Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position must be resolved against rv_icon_list2, the grid this adapter
                    // is bound to. Using another grid would index the wrong list.
                    int position = rv_icon_list2.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode2Adapter.getData().get(position).getIsCommon()) {
                        // The permission lookup decides whether anything happens; a null result
                        // leaves the flag, toast and grids untouched.
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode2Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode2Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode2Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode2Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before the redraw and the common-grid rebuild, in the same order as
                    // the mode 1 handler.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode2Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 2 container when it has no icons.
            lv2.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 3, using rv_icon_list3, lv3, mode3Icons and
     * mode3Adapter.
     */
    private void setupMode3Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode3Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 3 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 3) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode3Icons.add(localIconBean);
            }
        }
        if (mode3Icons.size() > 0) {
            lv3.setVisibility(View.VISIBLE);
            sortByOrder(mode3Icons);
            mode3Adapter = new LocalIconListAdapter(this);
            mode3Adapter.setData(mode3Icons);
            mode3Adapter.setEditable(true);
            rv_icon_list3.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list3.setAdapter(mode3Adapter);
            rv_icon_list3.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode3Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list3);
            mode3Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position comes from rv_icon_list3, and -1 is rejected below.
                    int position = rv_icon_list3.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode3Adapter.getData().get(position).getIsCommon()) {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode3Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode3Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode3Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode3Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before setupCommonIcons reloads storage, so the common grid shows the
                    // new flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode3Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 3 container when it has no icons.
            lv3.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 4, using rv_icon_list4, lv4, mode4Icons and
     * mode4Adapter.
     */
    private void setupMode4Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode4Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 4 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 4) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode4Icons.add(localIconBean);
            }
        }
        if (mode4Icons.size() > 0) {
            lv4.setVisibility(View.VISIBLE);
            sortByOrder(mode4Icons);
            mode4Adapter = new LocalIconListAdapter(this);
            mode4Adapter.setData(mode4Icons);
            mode4Adapter.setEditable(true);
            rv_icon_list4.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list4.setAdapter(mode4Adapter);
            rv_icon_list4.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode4Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list4);
            mode4Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position comes from rv_icon_list4, and -1 is rejected below.
                    int position = rv_icon_list4.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode4Adapter.getData().get(position).getIsCommon()) {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode4Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode4Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode4Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode4Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before setupCommonIcons reloads storage, so the common grid shows the
                    // new flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode4Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 4 container when it has no icons.
            lv4.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 5, using rv_icon_list5, lv5, mode5Icons and
     * mode5Adapter.
     */
    private void setupMode5Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode5Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 5 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 5) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode5Icons.add(localIconBean);
            }
        }
        if (mode5Icons.size() > 0) {
            lv5.setVisibility(View.VISIBLE);
            sortByOrder(mode5Icons);
            mode5Adapter = new LocalIconListAdapter(this);
            mode5Adapter.setData(mode5Icons);
            mode5Adapter.setEditable(true);
            rv_icon_list5.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list5.setAdapter(mode5Adapter);
            rv_icon_list5.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode5Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list5);
            mode5Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position comes from rv_icon_list5, and -1 is rejected below.
                    int position = rv_icon_list5.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode5Adapter.getData().get(position).getIsCommon()) {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode5Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode5Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode5Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode5Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before setupCommonIcons reloads storage, so the common grid shows the
                    // new flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode5Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 5 container when it has no icons.
            lv5.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 6, using rv_icon_list6, lv6, mode6Icons and
     * mode6Adapter.
     */
    private void setupMode6Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode6Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 6 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 6) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode6Icons.add(localIconBean);
            }
        }
        if (mode6Icons.size() > 0) {
            lv6.setVisibility(View.VISIBLE);
            sortByOrder(mode6Icons);
            mode6Adapter = new LocalIconListAdapter(this);
            mode6Adapter.setData(mode6Icons);
            mode6Adapter.setEditable(true);
            rv_icon_list6.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list6.setAdapter(mode6Adapter);
            rv_icon_list6.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode6Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list6);
            mode6Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position comes from rv_icon_list6, and -1 is rejected below.
                    int position = rv_icon_list6.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode6Adapter.getData().get(position).getIsCommon()) {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode6Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode6Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode6Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode6Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before setupCommonIcons reloads storage, so the common grid shows the
                    // new flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode6Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 6 container when it has no icons.
            lv6.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 7, using rv_icon_list7, lv7, mode7Icons and
     * mode7Adapter.
     */
    private void setupMode7Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode7Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 7 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 7) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode7Icons.add(localIconBean);
            }
        }
        if (mode7Icons.size() > 0) {
            lv7.setVisibility(View.VISIBLE);
            sortByOrder(mode7Icons);
            mode7Adapter = new LocalIconListAdapter(this);
            mode7Adapter.setData(mode7Icons);
            mode7Adapter.setEditable(true);
            rv_icon_list7.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list7.setAdapter(mode7Adapter);
            rv_icon_list7.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode7Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list7);
            mode7Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position comes from rv_icon_list7, and -1 is rejected below.
                    int position = rv_icon_list7.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode7Adapter.getData().get(position).getIsCommon()) {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode7Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode7Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode7Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode7Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before setupCommonIcons reloads storage, so the common grid shows the
                    // new flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode7Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 7 container when it has no icons.
            lv7.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 8, using rv_icon_list8, lv8, mode8Icons and
     * mode8Adapter.
     */
    private void setupMode8Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode8Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 8 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 8) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode8Icons.add(localIconBean);
            }
        }
        if (mode8Icons.size() > 0) {
            lv8.setVisibility(View.VISIBLE);
            sortByOrder(mode8Icons);
            mode8Adapter = new LocalIconListAdapter(this);
            mode8Adapter.setData(mode8Icons);
            mode8Adapter.setEditable(true);
            rv_icon_list8.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list8.setAdapter(mode8Adapter);
            rv_icon_list8.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode8Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list8);
            mode8Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position comes from rv_icon_list8, and -1 is rejected below.
                    int position = rv_icon_list8.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode8Adapter.getData().get(position).getIsCommon()) {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode8Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode8Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode8Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode8Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before setupCommonIcons reloads storage, so the common grid shows the
                    // new flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode8Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 8 container when it has no icons.
            lv8.setVisibility(View.GONE);
        }


    }

    /**
     * Same steps as setupMode1Icons, but for mode 9, using rv_icon_list9, lv9, mode9Icons and
     * mode9Adapter.
     */
    private void setupMode9Icons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        mode9Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Only permitted beans whose mode equals 9 are kept.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getMode() == 9) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode9Icons.add(localIconBean);
            }
        }
        if (mode9Icons.size() > 0) {
            lv9.setVisibility(View.VISIBLE);
            sortByOrder(mode9Icons);
            mode9Adapter = new LocalIconListAdapter(this);
            mode9Adapter.setData(mode9Icons);
            mode9Adapter.setEditable(true);
            rv_icon_list9.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list9.setAdapter(mode9Adapter);
            rv_icon_list9.setNestedScrollingEnabled(false);
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode9Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list9);
            mode9Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    // The position comes from rv_icon_list9, and -1 is rejected below.
                    int position = rv_icon_list9.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    LocalIconBean localIconBean;
                    String str;
                    if (mode9Adapter.getData().get(position).getIsCommon()) {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode9Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(false);
                        mode9Adapter.getData().get(position).setIsCommon(false);
                        str = "移出常用列表！";
                    } else {
                        localIconBean = LocalIconBeanRepository.getInstance().findByPermission(mode9Adapter.getData().get(position).getPermission());
                        if (localIconBean == null) {
                            return;
                        }
                        localIconBean.setIsCommon(true);
                        mode9Adapter.getData().get(position).setIsCommon(true);
                        str = "移入常用列表！";
                    }
                    ToastUtils.showToast(str);
                    // Saved before setupCommonIcons reloads storage, so the common grid shows the
                    // new flag.
                    LocalIconBeanRepository.getInstance().update(localIconBean);
                    mode9Adapter.notifyItemChanged(position);
                    setupCommonIcons();
                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            // Hides the mode 9 container when it has no icons.
            lv9.setVisibility(View.GONE);
        }


    }

    /**
     * Rebuilds the common grid from storage. It keeps every permitted bean whose common flag is
     * set, whatever its mode, and there is no sort call, so icons appear in the order loadAll
     * returns them. Example: stored X(mode 3, common, permitted) and Y(mode 1, common, not
     * permitted) give a grid with only X. No touch helper is attached here. Tapping a cell starts
     * the activity named by that bean's targetActivity.
     */
    private void setupCommonIcons() {
        List<LocalIconBean> allIcons = LocalIconBeanRepository.getInstance().loadAll();
        // A fresh list on each call, so a toggle that clears a flag removes that icon on the next
        // rebuild instead of leaving a stale entry.
        commonIcons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getIsCommon()) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setMode(allIcons.get(i).getMode());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                commonIcons.add(localIconBean);
            }
        }

        // A new adapter is built and set on each call, replacing the previous one on the same
        // grid. The field always points at the newest adapter, which is the one the click handler
        // below reads.
        commonAdapter = new LocalIconListAdapter(this);
        commonAdapter.setData(commonIcons);
        commonAdapter.setEditable(true);
        rv_common_icon_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_common_icon_list.setAdapter(commonAdapter);
        rv_common_icon_list.setNestedScrollingEnabled(false);
        commonAdapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
            @Override
            public void onItemClick(View v) {
                try {
                    // Rejects -1 from getChildAdapterPosition before indexing the adapter's list.
                    int position = rv_common_icon_list.getChildAdapterPosition(v);
                    if (position < 0) {
                        return;
                    }
                    // targetActivity must hold a fully qualified class name. Class.forName throws
                    // ClassNotFoundException for a name it cannot load, and the catch below
                    // swallows it.
                    Class<?> targetClass = Class.forName(commonAdapter.getData().get(position).getTargetActivity());
                    // An explicit intent aimed at the loaded class, started from this activity.
                    Intent targetIntent = new Intent(FunctionActivity.this, targetClass);
                    startActivity(targetIntent);
                } catch (ClassNotFoundException e) {
                    // 目标页面不存在时忽略点击
                }
            }

            @Override
            public void onItemLongClick(View v) {

            }
        });
    }

    /**
     * Layout for any shoes_type other than "0". It reads LocalIconBean2Repository, keeps permitted
     * beans flagged common, copies them into LocalIconBean objects in mode1Icons, and shows them
     * in the first section only. Here a tap opens the target activity instead of toggling the
     * common flag, so nothing is written back to storage. Example: three permitted common entries
     * with orders 4, 1 and 2 appear as the icons with orders 1, 2 and 4.
     */
    private void setupIconsByShoesType() {
        List<LocalIconBean2> allIcons = LocalIconBean2Repository.getInstance().loadAll();
        // Sorts the loaded list in place by order before the copies are made.
        sortBean2ByOrder(allIcons);
        mode1Icons = new ArrayList<>();
        for (int i = 0; i < allIcons.size(); i++) {
            // Mode plays no part in this filter. Permission and the common flag alone decide which
            // entries appear.
            if (allIcons.get(i).getHasPermission() && allIcons.get(i).getIsCommon()) {
                LocalIconBean localIconBean = new LocalIconBean();
                localIconBean.setName(allIcons.get(i).getName());
                localIconBean.setIcon(allIcons.get(i).getIcon());
                localIconBean.setTargetActivity(allIcons.get(i).getTargetActivity());
                localIconBean.setHasPermission(allIcons.get(i).getHasPermission());
                localIconBean.setPermission(allIcons.get(i).getPermission());
                localIconBean.setIsCommon(allIcons.get(i).getIsCommon());
                localIconBean.setOrder(allIcons.get(i).getOrder());
                mode1Icons.add(localIconBean);
            }
        }
        // When icons exist, every other container and the text view are hidden. When none exist,
        // only lv1 is hidden and the rest keep their layout visibility, since no mode section is
        // set up on this path.
        if (mode1Icons.size() > 0) {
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

            sortByOrder(mode1Icons);
            mode1Adapter = new LocalIconListAdapter(this);
            mode1Adapter.setData(mode1Icons);
            mode1Adapter.setEditable(true);
            // Every icon in this list passed the common filter, and false is passed to
            // setShowCommonMark for this grid.
            mode1Adapter.setShowCommonMark(false);
            rv_icon_list.setLayoutManager(new GridLayoutManager(this, 4));
            rv_icon_list.setAdapter(mode1Adapter);
            rv_icon_list.setNestedScrollingEnabled(false);
            // Drag support is attached to this grid the same way as in the mode sections.
            NewItemTouchHelper touchHelper = new NewItemTouchHelper(this);
            touchHelper.setAdapter(mode1Adapter);
            new ItemTouchHelper(touchHelper).attachToRecyclerView(rv_icon_list);
            mode1Adapter.setOnItemClickListener(new LocalIconListAdapter.IconClickListener() {
                @Override
                public void onItemClick(View v) {
                    try {
                        // Rejects -1 from getChildAdapterPosition before indexing the adapter's
                        // list.
                        int position = rv_icon_list.getChildAdapterPosition(v);
                        if (position < 0) {
                            return;
                        }
                        // Same class-name launch as the common grid. An unloadable name is caught
                        // below and the tap has no effect.
                        Class<?> targetClass = Class.forName(mode1Adapter.getData().get(position).getTargetActivity());
                        Intent targetIntent = new Intent(FunctionActivity.this, targetClass);
                        startActivity(targetIntent);
                    } catch (ClassNotFoundException e) {
                        // 目标页面不存在时忽略点击
                    }

                }

                @Override
                public void onItemLongClick(View v) {

                }
            });
        } else {
            lv1.setVisibility(View.GONE);
        }


    }

    /**
     * Sorts the list in place, ascending by getOrder. Collections.sort is stable, so equal orders
     * keep their earlier relative positions: orders [3, 1, 3, 2] become [1, 2, 3, 3], with the two
     * 3s in their original order. Comparing the values instead of returning their difference
     * avoids int overflow, for example with Integer.MIN_VALUE against a positive order.
     */
    public void sortByOrder(List<LocalIconBean> list) {
        Collections.sort(list, new Comparator<LocalIconBean>() {
            public int compare(LocalIconBean o1, LocalIconBean o2) {
                int num = o1.getOrder();
                int num2 = o2.getOrder();
                if (num > num2) {
                    return 1;
                } else if (num < num2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * The same ascending, stable, overflow-free ordering for LocalIconBean2. It is applied to the
     * list returned by LocalIconBean2Repository.loadAll, which it reorders in place.
     */
    public void sortBean2ByOrder(List<LocalIconBean2> list) {
        Collections.sort(list, new Comparator<LocalIconBean2>() {
            public int compare(LocalIconBean2 o1, LocalIconBean2 o2) {
                int num = o1.getOrder();
                int num2 = o2.getOrder();
                if (num > num2) {
                    return 1;
                } else if (num < num2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Has the public void (View) form that a layout onClick attribute requires. It ends the screen
     * exactly as the back key does.
     */
    public void back(View view) {
        Intent intent = new Intent();
        // Result code 11 with an empty intent, the same value onKeyDown sets, so the caller sees
        // one code however the screen is left.
        setResult(11, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_function);
        // Binding must come before any setup call, because every setup method touches the bound
        // views, which are null until ButterKnife.bind fills them.
        ButterKnife.bind(this);
        // A missing key yields "0", so the per-mode layout is the default.
        shoesType = SpUtils.getInstance(this).getString("shoes_type", "0");
        if (shoesType.equals("0")) {
            // The common grid is built first, then each mode section. Every setup call loads the
            // repository on its own, and the only later rebuilds come from toggle clicks in the
            // mode sections.
            setupCommonIcons();
            setupMode1Icons();
            setupMode2Icons();
            setupMode3Icons();
            setupMode4Icons();
            setupMode5Icons();
            setupMode6Icons();
            setupMode7Icons();
            setupMode8Icons();
            setupMode9Icons();
        } else {
            // Any stored value other than "0" takes the single-section layout.
            setupIconsByShoesType();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press with action down is handled here. Every other key or action goes
        // to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent();
        // Sets the same result code as back(View) before finishing.
        setResult(11, intent);
        finish();
        // Returning true consumes the event, so the default back handling does not also run.
        return true;
    }
}
