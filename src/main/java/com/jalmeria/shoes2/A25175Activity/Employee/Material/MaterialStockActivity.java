/*
 * Shows a paged list of material stock rows, fetched ten at a time. The list can be filtered by a
 * category picked in one side dialog, four text fields in a second side dialog, and an in-stock
 * checkbox. Every filter change, pull-to-refresh, reset or search swaps in a new empty stockList
 * and asks for page 1. Load-more asks for currentPage + 1 and appends to the existing list.
 * fetchStockPage reads the current filter state and passes it to requestStockList, whose observer
 * appends rows, records the server total used for paging and switches between the list and the
 * empty view.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Material.MaterialStockAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Material.MaterialStockBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料库存列表
 */
public class MaterialStockActivity extends BaseActivity {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sort)
    TextView tv_sort;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ck_stock)
    CheckBox ck_stock;
    @BindView(R.id.sumAmount)
    TextView tv_sumAmount;

    /**
     * Read from shared preferences once in onCreate and passed unchanged to both the stock and
     * category requests; null when nothing is stored.
     */
    private String token;
    /**
     * Page number of the last successful stock response; it is set only inside the observer's
     * next, so a failed request does not move load-more forward.
     */
    private int currentPage;
    /**
     * Record count reported by the server; with a page size of 10 it gives the page count used by
     * load-more, e.g. total 23 means 3 pages.
     */
    private int total;
    /**
     * Empty means no category filter; otherwise it holds the selected category id converted to a
     * string.
     */
    private String categoryId = "";
    /**
     * "1" while ck_stock is checked, "0" otherwise; it is sent to the server in the limitNum
     * position.
     */
    private String stockFlag = "0";

    private MaterialStockAdapter stockAdapter;
    /**
     * Rows gathered across pages; callers assign a new list before asking for page 1, and the
     * adapter is handed this same reference after each non-empty response.
     */
    private List<MaterialStockBean.DataBean> stockList = new ArrayList<>();

    private CategoryAdapter categoryAdapter;
    private Dialog categoryDialog;
    private View popupView;

    private Dialog selectDialog;
    private View selectView;
    private MyEditText spec1Edit;
    private MyEditText spec2Edit;
    private MyEditText numberEdit;
    private MyEditText nameEdit;

    /**
     * Only the latest stock observer is kept; requestStockList disposes the previous one before
     * creating a new one.
     */
    private BaseHttpObserver<MaterialStockBean> stockObserver;
    private BaseHttpObserver<List<ChildrenBean>> categoryObserver;

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.sort)
    public void sort() {
        categoryDialog.show();
    }

    @OnClick(R.id.select)
    public void select() {
        selectDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_stock);
        // Binding must come before the init calls, which all use the bound views.
        ButterKnife.bind(this);
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        initStockList();
        initCategoryPopup();
        initRefresh();
        // initSelectDialog must run before the first fetchStockPage, because fetchStockPage reads
        // the four edit fields it creates; with the order reversed those fields would still be
        // null.
        initSelectDialog();

        stockList = new ArrayList<>();
        fetchStockPage(1, 10);

        ck_stock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Toggling the checkbox restarts from page 1 with an empty list so rows from the
                // other stock mode are not mixed in.
                stockFlag = isChecked ? "1" : "0";
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
            }
        });
    }

    /**
     * Builds the right-side filter dialog at two thirds of the screen width and full height, e.g.
     * 720 px wide on a 1080 px screen.
     */
    private void initSelectDialog() {
        selectView = View.inflate(this, R.layout.select_material_stock, null);
        selectDialog = new Dialog(this, R.style.EndDialog);
        selectDialog.setContentView(selectView);
        ViewGroup.LayoutParams layoutParams = selectView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        selectView.setLayoutParams(layoutParams);

        selectDialog.getWindow().setGravity(Gravity.END);
        selectDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        selectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        spec1Edit = selectView.findViewById(R.id.et_spec1);
        // Any editor action on a filter field re-queries page 1 using all four fields; returning
        // false leaves the event unconsumed so the default editor handling still runs.
        spec1Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
                return false;
            }
        });
        spec2Edit = selectView.findViewById(R.id.et_spec2);
        spec2Edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
                return false;
            }
        });
        numberEdit = selectView.findViewById(R.id.et_number);
        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
                return false;
            }
        });
        nameEdit = selectView.findViewById(R.id.et_name);
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
                return false;
            }
        });
        // Fields are cleared before fetching so fetchStockPage reads empty filters.
        selectView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spec1Edit.setText("");
                spec2Edit.setText("");
                numberEdit.setText("");
                nameEdit.setText("");
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
            }
        });
        // Unlike the editor actions, the search button also closes the dialog after starting the
        // query.
        selectView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
                selectDialog.dismiss();
            }
        });
    }

    public void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh is called right after the request starts, so the header hides
                // without waiting for the response.
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Ceiling division by the page size of 10: total 25 gives 2 full pages plus a
                // remainder of 5, so 3 pages; at currentPage 3 the next page would be 4 > 3, so
                // the toast is shown instead of a request.
                int totalPage = total / 10;
                if (total % 10 > 0) {
                    totalPage++;
                }
                // total is updated by every successful response, so after an empty search it is 0.
                if (currentPage + 1 > totalPage) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    fetchStockPage(currentPage + 1, 10);
                }
                refreshlayout.finishLoadMore();
            }
        });
    }

    /**
     * Reads the edit fields on every call, so each request uses whatever filter text is currently
     * entered; the page size is sent as a string.
     */
    private void fetchStockPage(int page, int pageSize) {
        requestStockList(token, page, pageSize + "", categoryId, spec1Edit.getText().toString(),
                spec2Edit.getText().toString(), stockFlag, numberEdit.getText().toString(), nameEdit.getText().toString());
    }

    private void requestStockList(String token, int page, String size, String categoryId, String classify, String model, String limitNum, String concatenation, String prodName) {
        // With size "10" this is simply page; any other size gives size / 10, e.g. "30" gives 3.
        // Every call in this class passes 10.
        final int requestedPage;
        if (size.equals("10")) {
            requestedPage = page;
        } else {
            requestedPage = Integer.parseInt(size) / 10;
        }
        showProgress("");
        BaseHttpObserver.disposeObserver(stockObserver);
        stockObserver = new BaseHttpObserver<MaterialStockBean>() {
            @Override
            public void next(MaterialStockBean data, int count) {
                // Updated before the total check, so even an empty result sets currentPage to the
                // requested page.
                currentPage = requestedPage;
                // A positive total appends this page's rows to stockList and hands the whole list
                // to the adapter, which is why page-1 callers must reset stockList first.
                if (data.getTotal() > 0) {
                    for (MaterialStockBean.DataBean item : data.getData()) {
                        stockList.add(item);
                    }
                    stockAdapter.setData(stockList);
                    stockAdapter.notifyDataSetChanged();
                    total = data.getTotal();

                    tv_sumAmount.setText("总计库存：" + data.getSumAmount());

                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    // Resetting total to 0 makes load-more report no more pages; the list is
                    // hidden and the empty text shown.
                    total = 0;
                    tv_sumAmount.setText("总计库存：0");
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void complete() {
                // Hides the progress indicator shown when the request started.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        // Argument mapping: spec1 goes as classify, spec2 as model, stockFlag as limitNum, number
        // as concatenation and name as prodName.
        MaterialManagerModel.getInstance().listProductSpec(token, page + "", size, categoryId, classify, model, limitNum, concatenation, prodName, stockObserver);
    }

    /**
     * Builds the right-side category dialog; its width is the screen width minus a third, e.g.
     * 1080 − 360 = 720 px, at full height.
     */
    private void initCategoryPopup() {
        categoryAdapter = new CategoryAdapter(this);
        popupView = View.inflate(this, R.layout.popup_category, null);
        categoryDialog = new Dialog(this, R.style.EndDialog);
        categoryDialog.setContentView(popupView);
        ViewGroup.LayoutParams layoutParams = popupView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels -
                getResources().getDisplayMetrics().widthPixels / 3;
        categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryDialog.getWindow().setGravity(Gravity.END);
        categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView cancel = popupView.findViewById(R.id.close);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialog.dismiss();
            }
        });
        TextView allButton = popupView.findViewById(R.id.all);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The all button clears the category filter and the highlight (selected id -1),
                // then reloads page 1.
                categoryId = "";
                tv_sort.setText("分类");
                categoryAdapter.setSelectedId(-1);
                categoryAdapter.notifyDataSetChanged();
                stockList = new ArrayList<>();
                fetchStockPage(1, 10);
                categoryDialog.dismiss();
            }
        });
        RecyclerView categoryList = popupView.findViewById(R.id.list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(View view, int position) {
                // A node with children toggles open or closed and is also selected as the filter;
                // a leaf is only selected. Either way page 1 is reloaded.
                if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
                    ChildrenBean childrenBean = categoryAdapter.getData().get(position);
                    if (!childrenBean.isOpen()) {
                        //展开
                        categoryAdapter.addChildren(childrenBean.getChildren(), position + 1);
                        childrenBean.setOpen(true);
                    } else if (childrenBean.isOpen()) {
                        //折叠
                        categoryAdapter.removeChildren(position + 1, collapseChildren(childrenBean, true));
                    }
                    categoryId = childrenBean.getId() + "";
                    tv_sort.setText(childrenBean.getLabel());

                    categoryAdapter.setSelectedId(childrenBean.getId());
                    categoryAdapter.notifyDataSetChanged();
                    stockList = new ArrayList<>();
                    fetchStockPage(1, 10);
                } else {
                    categoryId = categoryAdapter.getData().get(position).getId() + "";
                    tv_sort.setText(categoryAdapter.getData().get(position).getLabel());

                    categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
                    categoryAdapter.notifyDataSetChanged();
                    stockList = new ArrayList<>();
                    fetchStockPage(1, 10);
                }
            }
        });
        loadCategories(token);
    }

    /**
     * Counts the rows under a node recursively and removes its direct children from the adapter
     * data. Example: 3 children, one open with 2 children of its own, gives 3 + 2 = 5. isShowItem
     * is true only for the top call, so only the clicked node is closed here; nested nodes are
     * closed before recursing.
     */
    private int collapseChildren(ChildrenBean cus, boolean isShowItem) {
        int count = 0;
        if (cus.getChildren().size() > 0) {
            List<ChildrenBean> cuses = cus.getChildren();
            count += cuses.size();
            categoryAdapter.getData().removeAll(cuses);
            for (ChildrenBean child : cuses) {
                if (child.isOpen()) {
                    child.setOpen(false);
                    count += collapseChildren(child, false);
                }
            }
        }
        if (isShowItem) {
            cus.setOpen(false);
        }
        return count;
    }

    /**
     * Replaces the adapter's category data with the server list; a failure only shows a toast.
     */
    private void loadCategories(String token) {
        BaseHttpObserver.disposeObserver(categoryObserver);
        categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
            @Override
            public void next(List<ChildrenBean> data, int count) {
                categoryAdapter.setData(data);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        MaterialManagerModel.getInstance().getProdClassify(token, categoryObserver);
    }

    /**
     * Must run before any stock response arrives, since the observer writes into stockAdapter.
     */
    private void initStockList() {
        stockAdapter = new MaterialStockAdapter(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(stockAdapter);
    }
}
