/*
 * Shows a paged list of outgoing stock-record rows for one record id taken from the intent, with
 * quantity and price totals, and lets the user edit a row's quantity, price and note or cancel the
 * row. onCreate reads the session token, company, unit mode and unit labels from SpUtils, then
 * sets up the refresh layout, the list (which loads page 1) and two dialogs that are built once
 * and reused. Each page of ten rows is appended to the shared items list. Pull-to-refresh, a
 * successful edit and a successful cancel each swap in a new empty list and reload page 1.
 * pageIndex and totalCount are set only from server replies and decide whether load-more asks for
 * another page; showEditPopup and showCancelConfirm rely on the dialog views built during
 * onCreate.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Order;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Stock.StockDetailInAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.StockDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class StockDetailForDeliverActivity extends BaseActivity implements StockDetailInAdapter.Callback {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.sumamount)
    TextView tv_sumamount;
    @BindView(R.id.sumunit)
    TextView tv_sumunit;
    @BindView(R.id.sumprice)
    TextView tv_sumprice;
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Record id read from the "sdid" intent extra; every page request passes it as the record to
     * list.
     */
    private String stockDetailId;
    private StockDetailInAdapter adapter;// 进仓明细适配器
    /**
     * Rows gathered over all loaded pages and handed to the adapter after each reply; it is
     * replaced by a new list before each reload of page 1, because loadDetails only appends.
     */
    private List<StockDetailBean.ListBean> items = new ArrayList<>();

    /**
     * Only one detail request is kept; loadDetails disposes the previous observer before it starts
     * a new one.
     */
    private BaseHttpObserver<StockDetailBean> detailObserver;

    private String token;
    private String company;
    /**
     * Unit mode read from prefs, default 0; showEditPopup shows different quantity rows for 0, 1
     * and 2.
     */
    private int companyUnit;
    private String jianUnit;
    private String shuangUnit;
    /**
     * Last page whose reply arrived; it stays 0 until the first reply.
     */
    private int pageIndex;
    /**
     * Row total from the last reply with total > 0; a reply with total 0 leaves it unchanged.
     * Load-more uses it with 10 rows per page to find the last page.
     */
    private int totalCount;

    private View editPopupView;
    private Dialog editDialog;
    /**
     * Kept as fields so showEditPopup can remove the previous row's watchers before it writes new
     * starting values.
     */
    private TextWatcher amountWatcher;
    private TextWatcher partWatcher;
    private TextWatcher shuangWatcher;

    private View confirmBackView;
    private Dialog confirmBackDialog;

    /**
     * Shared by edit and cancel requests, so starting either one disposes whichever of them is
     * still pending.
     */
    private BaseHttpObserver<String> requestObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_detail_for_deliver);
        // Must follow setContentView so the @BindView fields find their views; every init call
        // below uses them.
        ButterKnife.bind(this);

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        company = SpUtils.getInstance(this).getString("shoes_cmp", "");
        companyUnit = SpUtils.getInstance(this).getInt("company_unit", 0);
        // The unit labels fall back to fixed defaults when they are not stored; they are read once
        // here and used in every total and popup label.
        jianUnit = SpUtils.getInstance(this).getString("jian", "件");
        shuangUnit = SpUtils.getInstance(this).getString("shuang", "双");

        stockDetailId = getIntent().getStringExtra("sdid");

        // initList starts the first load, so the refresh layout is set up before it and the
        // dialogs after it; the dialogs are only needed once the user acts on a row.
        initRefresh();
        initList();
        initEditPopup();
        initConfirmDialog();
    }

    public void back(View v) {
        finish();
    }

    /**
     * Page size is always 10, which the last-page arithmetic in initRefresh's load-more listener
     * also assumes.
     */
    private void loadPage(int pageIndex) {
        loadDetails(token, company, pageIndex, "10", stockDetailId);
    }

    /**
     * Shows progress, replaces any pending detail request, then asks the model for one page. Rows
     * from a reply with total > 0 are appended to items, so a caller that wants a fresh list must
     * swap in a new items list first. complete() dismisses the progress; error() only shows the
     * exception text as a toast.
     */
    private void loadDetails(String token, String company, int page, String limit, String stockDetailId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<StockDetailBean>() {
            @Override
            public void next(StockDetailBean bean, int total) {
                // Stored when the reply arrives, so a failed page is asked for again.
                pageIndex = page;
                // A reply whose total is 0 or less shows the empty view and zero totals, and
                // leaves items and totalCount as they were.
                if (total > 0) {
                    totalCount = total;
                    for (StockDetailBean.ListBean listBean : bean.getList()) {
                        items.add(listBean);
                    }
                    adapter.setData(items);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                    // Math.abs is applied to the sums, so a negative sum is shown without its
                    // sign.
                    tv_sumamount.setText("总出库" + Math.abs(bean.getTotal().getOutamountsum()) + jianUnit);
                    tv_sumunit.setText("共" + Math.abs(bean.getTotal().getOutunitsum()) + shuangUnit);
                    // The price sum is parsed as a float, made positive and formatted by
                    // formatFloat and formatMoney; the whole-number part before the "." is then
                    // regrouped by formatInteger and joined back to the decimals.
                    String df = StringUtils.formatFloat(Math.abs(Float.parseFloat(bean.getTotal().getOutsumprice())));
                    df = StringUtils.formatMoney(df);
                    // This step requires the formatted string to contain a "."; without one
                    // indexOf returns -1 and substring throws.
                    long number1 = Long.parseLong(df.substring(0, df.indexOf(".")));
                    df =StringUtils.formatInteger(number1) + df.substring(df.indexOf("."));
                    tv_sumprice.setText("合计：￥" + df);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                    tv_sumamount.setText("总出库" + "0" + jianUnit);
                    tv_sumunit.setText("共" + "0" + shuangUnit);
                    tv_sumprice.setText("合计：￥" + "0");
                }
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        // Only the token, company, page, limit, record id and a fixed type label are set; every
        // other argument is an empty string.
        WareHouseManagerModel.getInstance().getCollectionDetails(token, company, page + "", limit,
                "", "", "", "", "", "", "", "", "", "",
                "", "", "",
                "", "", stockDetailId, "扫码出库", detailObserver);
    }

    /**
     * Creates the adapter and turns editing and deleting on only when the matching permission
     * entry exists. It then attaches the adapter and loads page 1 into a new empty list.
     */
    private void initList() {
        adapter = new StockDetailInAdapter(this);
        adapter.setActivity(this);
        if (LocalPermissionRepository.getInstance().findByPermission("recordReportEdit") != null) {
            adapter.setEditEnabled(true);
        } else {
            adapter.setEditEnabled(false);
        }
        if (LocalPermissionRepository.getInstance().findByPermission("recordReportDelete") != null) {
            adapter.setDeleteEnabled(true);
        } else {
            adapter.setDeleteEnabled(false);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // A new empty list, so the first page is appended to nothing.
        items = new ArrayList<>();
        loadPage(1);
    }

    /**
     * Builds the bottom edit dialog once at full screen width; showEditPopup refills its fields
     * for each row every time it opens it.
     */
    private void initEditPopup() {
        editPopupView = View.inflate(this, R.layout.popup_stock_edit, null);
        editDialog = new Dialog(this, R.style.BottomDialog);
        editDialog.setContentView(editPopupView);
        ViewGroup.LayoutParams layoutParams = editPopupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        editPopupView.setLayoutParams(layoutParams);
        editDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置dialog的动画
        editDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = editPopupView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        //查看是否有权限修改单价
        RelativeLayout rv_price = editPopupView.findViewById(R.id.rv_price);
        // The price row shows only when the "stockMoney" permission entry exists.
        if (LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null) {
            rv_price.setVisibility(View.VISIBLE);
        } else {
            rv_price.setVisibility(View.GONE);
        }

        TextView pack_jian = editPopupView.findViewById(R.id.pack_jian);
        TextView pack_jian2 = editPopupView.findViewById(R.id.pack_jian2);
        TextView pack_shuang = editPopupView.findViewById(R.id.pack_shuang);
        TextView pack_shuang2 = editPopupView.findViewById(R.id.pack_shuang2);
        TextView pack_shuang3 = editPopupView.findViewById(R.id.pack_shuang3);
        TextView pack_shuang4 = editPopupView.findViewById(R.id.pack_shuang4);
        // Unit labels are written once here because they do not change after onCreate.
        pack_jian.setText(jianUnit);
        pack_jian2.setText(jianUnit);
        pack_shuang.setText(shuangUnit);
        pack_shuang2.setText(shuangUnit);
        pack_shuang3.setText(shuangUnit);
        pack_shuang4.setText(shuangUnit);
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter((new ClassicsFooter(this)));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh swaps in a new list and reloads page 1; finishRefresh runs straight
                // away, not when the reply arrives.
                items = new ArrayList<>();
                loadPage(1);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // 每页10条，计算总页数
                int p = totalCount / 10;
                int left = totalCount % 10;
                int lastpage = p;
                if (left > 0) {
                    lastpage = p + 1;
                }
                if (pageIndex + 1 > lastpage) {
                    ToastUtils.show("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                // finishLoadMore also runs before any reply arrives.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Sends the edited quantity, price and note for one row id, passing sunit and money through
     * unchanged. On success it toasts, reloads page 1 into a new list and closes the edit dialog.
     * On error only a toast shows and the dialog stays open.
     */
    public void editScan(String id, String unit, String sunit, String money, String price, String note) {
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String resultStr, int total) {
                ToastUtils.show("编辑成功！");
                items = new ArrayList<>();
                loadPage(1);
                editDialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().editScanRecord(token, id, unit, sunit, money, price, note, "", "", requestObserver);
    }

    /**
     * Cancels one row by id through the shared requestObserver; on success it reloads page 1 into
     * a new list and closes the confirm dialog.
     */
    private void cancelScan(String id) {
        BaseHttpObserver.disposeObserver(requestObserver);
        requestObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String resultStr, int total) {
                ToastUtils.show("取消成功！");
                items = new ArrayList<>();
                loadPage(1);
                confirmBackDialog.dismiss();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };
        WareHouseManagerModel.getInstance().cancelScanRecord(token, id, requestObserver);
    }

    /**
     * Builds the centered confirm dialog once, as wide as the screen less 196 pixels. Only its
     * cancel button is wired here; the confirm button is wired again for each row in
     * showCancelConfirm.
     */
    public void initConfirmDialog() {
        confirmBackView = View.inflate(this, R.layout.confirm_back, null);
        confirmBackDialog = new Dialog(this, R.style.BottomDialog);
        confirmBackDialog.setContentView(confirmBackView);
        ViewGroup.LayoutParams layoutParams = confirmBackView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
        confirmBackView.setLayoutParams(layoutParams);
        confirmBackDialog.getWindow().setGravity(Gravity.CENTER);
        //设置dialog的动画
        confirmBackDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        confirmBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView cancle = confirmBackView.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBackDialog.dismiss();
            }
        });
    }

    /**
     * Replaces the confirm button's listener on every call, so confirming always cancels the id
     * most recently passed here.
     */
    public void showCancelConfirm(String id) {
        TextView confirm = confirmBackView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelScan(id);
            }
        });
        confirmBackDialog.show();
    }

    /**
     * Fills the shared edit dialog from the adapter row at position and rewires each button,
     * watcher and the confirm action for that row. The listeners look up
     * adapter.getData().get(position) when they run, not when they are built.
     */
    public void showEditPopup(int position) {

        TextView oper = editPopupView.findViewById(R.id.oper);
        oper.setText(adapter.getData().get(position).getOper());

        EditText et_remark = editPopupView.findViewById(R.id.et_remark);
        et_remark.setText(adapter.getData().get(position).getNote());

        RelativeLayout edit_amount = editPopupView.findViewById(R.id.edit_amount);
        RelativeLayout notedit_amount = editPopupView.findViewById(R.id.notedit_amount);
        // getEditable() > 0 shows the editable quantity row; any other value shows the read-only
        // one.
        if (adapter.getData().get(position).getEditable() > 0) {
            edit_amount.setVisibility(View.VISIBLE);
            notedit_amount.setVisibility(View.GONE);
        } else {
            edit_amount.setVisibility(View.GONE);
            notedit_amount.setVisibility(View.VISIBLE);
        }
        TextView pname = editPopupView.findViewById(R.id.pname);
        pname.setText(adapter.getData().get(position).getPname());

        TextView number = editPopupView.findViewById(R.id.number);
        number.setText(adapter.getData().get(position).getPnumber() + " | " + adapter.getData().get(position).getUnit() + shuangUnit + "/" + adapter.getData().get(position).getPpack());

        TextView select = editPopupView.findViewById(R.id.select);
        // An empty color or size is shown as a fixed default label.
        select.setText((StringUtils.isEmpty(adapter.getData().get(position).getColor()) ? "默认" : adapter.getData().get(position).getColor()) + "/" +
                (StringUtils.isEmpty(adapter.getData().get(position).getSize()) ? "默认" : adapter.getData().get(position).getSize()));

        EditText price = editPopupView.findViewById(R.id.price);
        String priceNow = adapter.getData().get(position).getPrice();
        // The stored price is parsed as a float, so a price string that is not a number throws
        // here before the dialog opens.
        String newprice = StringUtils.formatFloat(Float.parseFloat(priceNow));
        newprice = StringUtils.formatMoney(newprice);
        price.setText(newprice);

        LinearLayout lv2 = editPopupView.findViewById(R.id.lv2);
        LinearLayout nomal_lv2 = editPopupView.findViewById(R.id.nomal_lv2);
        LinearLayout lv3 = editPopupView.findViewById(R.id.lv3);
        LinearLayout nomal_lv3 = editPopupView.findViewById(R.id.nomal_lv3);
        LinearLayout unit_shuang = editPopupView.findViewById(R.id.unit_shuang);
        LinearLayout nomal_unit_shuang = editPopupView.findViewById(R.id.nomal_unit_shuang);
        // Mode 0 shows only the lv2 pair, 1 only the unit_shuang pair, and 2 both the lv2 and lv3
        // pairs. Any other value keeps the visibility left by the previous opening.
        if (companyUnit == 0) {
            lv2.setVisibility(View.VISIBLE);
            nomal_lv2.setVisibility(View.VISIBLE);
            lv3.setVisibility(View.GONE);
            nomal_lv3.setVisibility(View.GONE);
            unit_shuang.setVisibility(View.GONE);
            nomal_unit_shuang.setVisibility(View.GONE);
        } else if (companyUnit == 1) {
            lv2.setVisibility(View.GONE);
            nomal_lv2.setVisibility(View.GONE);
            lv3.setVisibility(View.GONE);
            nomal_lv3.setVisibility(View.GONE);
            unit_shuang.setVisibility(View.VISIBLE);
            nomal_unit_shuang.setVisibility(View.VISIBLE);
        } else if (companyUnit == 2) {
            lv2.setVisibility(View.VISIBLE);
            nomal_lv2.setVisibility(View.VISIBLE);
            lv3.setVisibility(View.VISIBLE);
            nomal_lv3.setVisibility(View.VISIBLE);
            unit_shuang.setVisibility(View.GONE);
            nomal_unit_shuang.setVisibility(View.GONE);
        }

        // Starting total: the absolute value of getSrunit() when it is non-zero, otherwise that of
        // getSrstateunit(), otherwise 0.
        int sumUnit = 0;
        if (Math.abs(adapter.getData().get(position).getSrunit()) > 0) {
            oper.setText(adapter.getData().get(position).getOper());
            sumUnit = Math.abs(adapter.getData().get(position).getSrunit());
        } else if (Math.abs(adapter.getData().get(position).getSrstateunit()) > 0) {
            sumUnit = Math.abs(adapter.getData().get(position).getSrstateunit());
        }

        // Splits the total into whole packs and a leftover. Example: sumUnit 25 with unit 12 gives
        // amount 2 and part 1. A unit of 0 throws ArithmeticException.
        int amount = sumUnit / adapter.getData().get(position).getUnit();

        int part = sumUnit % adapter.getData().get(position).getUnit();

        TextView sum_unit = editPopupView.findViewById(R.id.sum_unit);


        EditText amount1 = editPopupView.findViewById(R.id.amount);
        TextView amount2 = editPopupView.findViewById(R.id.amount2);

        EditText part1 = editPopupView.findViewById(R.id.part);
        TextView part2 = editPopupView.findViewById(R.id.part2);

        // The old watchers are removed before setText so that writing this row's starting values
        // does not run them; the new watchers are added only after all starting values are
        // written.
        amount1.removeTextChangedListener(amountWatcher);
        part1.removeTextChangedListener(partWatcher);
        amount1.setText(amount + "");
        amount2.setText(amount + "");
        TextView jian1 = editPopupView.findViewById(R.id.jian1);
        // The minus button stops at 0 with a toast. Otherwise it writes the new count and rebuilds
        // the total; example: unit 12 and part 1, with amount going from 2 to 1, gives 13.
        jian1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dj = StringUtils.parseCount(amount1.getText().toString());
                dj--;
                if (dj < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    amount1.setText(dj + "");
                    // The total is rebuilt as amount * unit + part; an empty field counts as 0.
                    int u = dj * (adapter.getData().get(position).getUnit()) +
                            StringUtils.parseCount(part1.getText().toString());
                    sum_unit.setText(u + "");
                }

            }
        });
        // The plus button checks no upper bound.
        TextView add1 = editPopupView.findViewById(R.id.add1);
        add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dj = StringUtils.parseCount(amount1.getText().toString());
                dj++;
                amount1.setText(dj + "");
                int u = dj * (adapter.getData().get(position).getUnit()) +
                        StringUtils.parseCount(part1.getText().toString());
                sum_unit.setText(u + "");
            }
        });

        part1.setText(part + "");
        part2.setText(part + "");
        // The same minus and plus pair for the leftover field. The leftover is not capped at the
        // pack size: amount 2 and part 13 with unit 12 give 37.
        TextView jian2 = editPopupView.findViewById(R.id.jian2);
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dj = StringUtils.parseCount(part1.getText().toString());
                dj--;
                if (dj < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    part1.setText(dj + "");
                    int u = StringUtils.parseCount(amount1.getText().toString()) * (adapter.getData().get(position).getUnit()) +
                            dj;
                    sum_unit.setText(u + "");
                }
            }
        });
        TextView add2 = editPopupView.findViewById(R.id.add2);
        add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dj = StringUtils.parseCount(part1.getText().toString());
                dj++;
                part1.setText(dj + "");
                int u = StringUtils.parseCount(amount1.getText().toString()) * (adapter.getData().get(position).getUnit()) +
                        dj;
                sum_unit.setText(u + "");
            }
        });

        EditText shuang1 = editPopupView.findViewById(R.id.shuang);
        TextView shuang2 = editPopupView.findViewById(R.id.shuang2);

        // In this mode one field holds the whole total; its buttons and watcher copy its value to
        // sum_unit unchanged.
        shuang1.removeTextChangedListener(shuangWatcher);
        shuang1.setText(sumUnit + "");
        shuang2.setText(sumUnit + "");
        TextView jian3 = editPopupView.findViewById(R.id.jian3);
        jian3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dj = StringUtils.parseCount(shuang1.getText().toString());
                dj--;
                if (dj < 0) {
                    ToastUtils.show("数量不可小于0！");
                } else {
                    shuang1.setText(dj + "");
                    sum_unit.setText(dj + "");
                }
            }
        });
        TextView add3 = editPopupView.findViewById(R.id.add3);
        add3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dj = StringUtils.parseCount(shuang1.getText().toString());
                dj++;
                shuang1.setText(dj + "");
                sum_unit.setText(dj + "");
            }
        });

        amountWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped so parseInt does not throw while the field is being
                // cleared. An empty part field counts as 0.
                if (!StringUtils.isEmpty(s + "")) {
                    int pieces = Integer.parseInt(s + "");
                    // Example: typing 3 with unit 12 and part 1 gives 37. This uses
                    // Integer.parseInt on the raw text, so non-empty text that is not a valid int
                    // throws.
                    int sum = pieces * (adapter.getData().get(position).getUnit()) + StringUtils.parseCount(part1.getText().toString());
                    sum_unit.setText(sum + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        amount1.addTextChangedListener(amountWatcher);
        partWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this field's own text is checked for empty; an empty amount1 counts as 0.
                if (!StringUtils.isEmpty(s + "")) {
                    int pieces = StringUtils.parseCount(amount1.getText().toString());
                    int sum = pieces * (adapter.getData().get(position).getUnit()) +
                            Integer.parseInt(s + "");
                    sum_unit.setText(sum + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        part1.addTextChangedListener(partWatcher);
        shuangWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field leaves sum_unit at its last value.
                if (!StringUtils.isEmpty(s + "")) {
                    sum_unit.setText(shuang1.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        shuang1.addTextChangedListener(shuangWatcher);
        // Written after every field so the dialog opens showing the row's starting total.
        sum_unit.setText(sumUnit + "");

        TextView confirm = editPopupView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sum_unit's text is sent as the new total, whichever mode's field last wrote it,
                // along with the price field's text and the note. sunit and money are sent empty,
                // and the dialog closes only when editScan succeeds.
                editScan(adapter.getData().get(position).getId(), sum_unit.getText().toString(), "", "", price.getText().toString(),
                        et_remark.getText().toString());
            }
        });
        editDialog.show();
    }
}
