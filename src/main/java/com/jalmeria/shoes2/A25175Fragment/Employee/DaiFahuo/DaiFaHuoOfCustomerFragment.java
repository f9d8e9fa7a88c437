/*
 * Lists a company's orders awaiting shipment, grouped per customer, ten per page, with
 * pull-to-refresh, load-more, a side filter panel and an optional selected customer. Every reload
 * goes through loadPage, which merges the panel's text fields with the outer screen's search state
 * and hands them to requestOrders. The response observer appends rows to dataList and pushes them
 * to the adapter, so callers start a fresh query by replacing dataList before calling loadPage(1).
 * onCreateView must build the refresh layout, the panel and the adapter before the first load,
 * because loadPage reads the panel fields and the observer writes to the adapter.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.DaiFahuo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.DaiFahuoListActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanFahuoActivity;
import com.jalmeria.shoes2.A25175Adapter.Employee.DaiFaHuo.OrderOfCustomerAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByCustomerBean2;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.R;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

public class DaiFaHuoOfCustomerFragment extends Fragment {
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.order_list)
    RecyclerView rv_order_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.close)
    ImageView iv_close;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    /**
     * The side filter panel, built once in setupDialog; complete() dismisses it after every
     * request, so it must exist before any load.
     */
    private View dialogView;
    private Dialog dialog;
    private Activity activity;
    private String companyCode, token;
    private OrderOfCustomerAdapter adapter;
    /**
     * total is the count reported by the last response that had rows, and currentPage is the last
     * page that answered; load-more derives its next page from both.
     */
    private int total, pageCount, currentPage;
    /**
     * Read from preferences; 1 or 2 reveals the salesperson field in the panel.
     */
    private int role;
    private MyEditText cnameEdit, pnumberEdit, pnameEdit, colorEdit, sizeEdit, onumberEdit, remarkEdit, enameEdit;

    /**
     * Defaults until search() overwrites them; customerId is set by the customer picker and
     * cleared by close().
     */
    private String searchKey = "", searchValue = "", sortField = "number", sortOrder = "desc", shipStatus = "",
            orderStatus = "", deliveryType = "", startDate = "", endDate = "", customerId = "";
    private int startPage = 1;
    public static DaiFaHuoOfCustomerFragment newInstance() {
        return new DaiFaHuoOfCustomerFragment();
    }
    private BaseHttpObserver<OrderByCustomerBean2> orderObserver;
    /**
     * Rows accumulated across pages; the observer appends to whatever list this field holds when a
     * response arrives, so assigning a new list starts the results over.
     */
    private List<OrderByCustomerBean2.DataBean> dataList = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for intents, the dialog and preferences; a host that is not an Activity makes this
        // cast throw ClassCastException.
        this.activity = (Activity) context;
    }
    private void loadPage(int page) {
        // The screen's search (see search()) fills the product number (type 1) or the customer
        // name (type 2) the filter dialog leaves empty.
        String cname = cnameEdit.getText().toString(), pnumber = pnumberEdit.getText().toString();
        // Page size is fixed at "10", matching the load-more arithmetic. For example, with search
        // type 2, keyword "abc" and an empty panel name, "abc" is sent as the customer name; if
        // the panel name holds "xyz", "xyz" is sent instead and the keyword is not.
        requestOrders(token, page, "10",  companyCode, startDate, endDate, "",
                "",  "",  customerId, "",
                cname.isEmpty() && searchKey.equals("2") ? searchValue : cname,   "",  "0",  "1",  "",
                pnumber.isEmpty() && searchKey.equals("1") ? searchValue : pnumber, pnameEdit.getText().toString(), colorEdit.getText().toString(), sizeEdit.getText().toString());
    }

    /**
     * The pending-delivery screen's search: its search type (1 number, 2 customer, 3 salesperson,
     * 4 remark), keyword, sort and date range; the list reloads from page 1.
     */
    public void search(int type, String keyword, String sortField, String sortOrder, String startDate, String endDate) {
        // Stored as text so loadPage can compare it with "1" and "2".
        searchKey = type + "";
        searchValue = keyword;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.startDate = startDate;
        this.endDate = endDate;
        // A new list, so page 1 replaces the rows already shown instead of adding to them.
        dataList = new ArrayList<>();
        loadPage(1);
    }
    private void requestOrders(String token, int pageNumber, String pageSize, String companyId,
                                 String startDate, String endDate, String orderType, String orderClass,
                               String deliveryStyle,
                                 String cid, String eid, String cname, String promotionType,
                                 String hasObligation, String hasSipments, String search, String productNumber,
                                 String productName, String color, String size) {
        // The progress indicator belongs to the hosting list screen, reached through its static
        // instance; complete() hides it again.
        DaiFahuoListActivity.getInstance().showProgress("");
        // The requested page is recorded once its response arrives. The load-more handler
        // counts on from this value.
        // The previous observer is passed to disposeObserver before this reference is overwritten.
        BaseHttpObserver.disposeObserver(orderObserver);
        orderObserver = new BaseHttpObserver<OrderByCustomerBean2>() {
            @Override
            public void next(OrderByCustomerBean2 data, int count) {
                currentPage = pageNumber;
                // A response with a zero total leaves dataList, the adapter and total as they were
                // and only swaps in the empty view.
                if (data.getTotal() > 0) {
                    for (OrderByCustomerBean2.DataBean bean: data.getData()) {
                        dataList.add(bean);
                    }
                    total = data.getTotal();
                    // The adapter receives the same list object each time, followed by a full
                    // refresh.
                    adapter.setData(dataList);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_order_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_order_list.setVisibility(View.GONE);
                }
            }
            @Override
            public void complete() {
                DaiFahuoListActivity.getInstance().dismissProgress();
                // Closes the filter panel after every finished request, including reloads started
                // from outside it.
                dialog.dismiss();
            }
            @Override
            public void error(ApiException ex) {
                // Failures show the exception text as a toast.
                ToastUtils.show(ex.toString());
            }
        };
        // Arguments are forwarded in order, with the page number turned into text.
        OrderManagerModel.getInstance().getOrderByCustomer(token, pageNumber + "", pageSize, companyId, startDate, endDate, orderType,orderClass, deliveryStyle,cid,eid,cname,promotionType,hasObligation,hasSipments,search,"1",productNumber,productName,color,size, orderObserver);
    }
    private void setupAdapter() {
        adapter = new OrderOfCustomerAdapter(activity);
        rv_order_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_order_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderOfCustomerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A view that is no longer bound gives a negative position, and the tap is
                // ignored.
                int i = rv_order_list.getChildAdapterPosition(view);
                if (i < 0) {
                    return;
                }
                // Opens the shipping scan screen for the tapped customer, passing type 2, the
                // customer id as text and the customer name.
                Intent intent = new Intent(activity, ScanFahuoActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("cid", adapter.getData().get(i).getCid()+"");
                intent.putExtra("cname", adapter.getData().get(i).getCname());
                startActivity(intent);
            }
            @Override
            public void onItemLongClick(View view) {
            }
        });
    }

    private void setupDialog() {
        dialogView = View.inflate(activity, R.layout.select_deliver, null);
        dialog = new Dialog(activity, R.style.EndDialog);
        dialog.setContentView(dialogView);
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        // The panel takes two thirds of the screen width and its full height, e.g. 720 of 1080
        // pixels wide, anchored to the end edge over a transparent background.
        params.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        params.height = getResources().getDisplayMetrics().heightPixels;
        dialogView.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.END);
        dialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cnameEdit = dialogView.findViewById(R.id.et_cname);
        // Each field's keyboard action reruns the query from page 1 with the panel left open;
        // returning false lets the default action handling continue.
        cnameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        pnumberEdit = dialogView.findViewById(R.id.et_pnumber);
        pnumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        pnameEdit = dialogView.findViewById(R.id.et_pname);
        pnameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        colorEdit = dialogView.findViewById(R.id.et_color);
        colorEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        sizeEdit = dialogView.findViewById(R.id.et_size);
        sizeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        remarkEdit = dialogView.findViewById(R.id.et_remark);
        remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        onumberEdit = dialogView.findViewById(R.id.et_onumber);
        onumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        enameEdit = dialogView.findViewById(R.id.et_ename);
        TextView tv_emp = dialogView.findViewById(R.id.tv_emp);
        // Only roles 1 and 2 see the salesperson field; role defaults to 0 when unset, which hides
        // it.
        if (role == 1 || role == 2) {
            tv_emp.setVisibility(View.VISIBLE);
            enameEdit.setVisibility(View.VISIBLE);
        } else {
            tv_emp.setVisibility(View.GONE);
            enameEdit.setVisibility(View.GONE);
        }
        enameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                dataList = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
        // Reset clears every field and reloads; the panel stays open until the response's
        // complete() closes it.
        dialogView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cnameEdit.setText("");
                pnumberEdit.setText("");
                pnameEdit.setText("");
                colorEdit.setText("");
                sizeEdit.setText("");
                onumberEdit.setText("");
                enameEdit.setText("");
                remarkEdit.setText("");
                dataList = new ArrayList<>();
                loadPage(1);
            }
        });
        // Search reloads and closes the panel at once, without waiting for the response.
        dialogView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList = new ArrayList<>();
                loadPage(1);
                dialog.dismiss();
            }
        });
    }
    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1; the spinner is finished right away, not when
                // the response arrives.
                dataList = new ArrayList<>();
                loadPage(1);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pages hold 10 orders; a partial last page counts as a page
                int totalPages = total / 10;
                // For example, a total of 25 gives 2 full pages plus a partial one, so 3; with
                // currentPage 3 the next page 4 exceeds that, and a toast is shown instead of a
                // request.
                if (total % 10 > 0) {
                    totalPages++;
                }
                if (currentPage+1 > totalPages) {
                    ToastUtils.show("暂无更多！");
                }else{
                    loadPage(currentPage + 1);
                }
                // Runs in both branches, independent of any response.
                refreshLayout.finishLoadMore();
            }
        });
    }
    @OnClick(R.id.select)
    public void select() {
        // Shows the already-built panel; its field values persist between openings.
        dialog.show();
    }
    @OnClick(R.id.close)
    public void close() {
        // Drops the customer filter, clears its label, reloads page 1 and hides this clear button.
        customerId = "";
        tv_customer.setText("");
        dataList = new ArrayList<>();
        loadPage(1);
        iv_close.setVisibility(View.GONE);
    }
    @OnClick(R.id.lv_customer)
    public void lv_customer() {
        Intent intent = new Intent(activity, CustomerListActivity.class);
        intent.putExtra("isSelect", 1);
        // Opens the customer list in select mode; its answer arrives in onActivityResult.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only the result code is checked, not the request code: a result code of 10 with data
            // sets the customer filter, shows the name and the clear button, and reloads from page
            // 1.
            if (resultCode == 10) {
                String cname = data.getStringExtra("cname");
                customerId = data.getStringExtra("cid");
                tv_customer.setText(cname);
                dataList = new ArrayList<>();
                loadPage(1);
                iv_close.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dai_fa_huo_of_customer, container, false);
        ButterKnife.bind(this, view);
        // The company code defaults to empty text and the token to null when absent from
        // preferences.
        companyCode = SpUtils.getInstance(activity).getString("shoes_cmp", "");
        token = SpUtils.getInstance(activity).getString("shoes_token", null);
        role = SpUtils.getInstance(activity).getInt("shoes_role", 0);

        // Order matters: role must be read before setupDialog, and the refresh layout, panel and
        // adapter must all exist before loadPage(1).
        setupRefresh();
        setupDialog();
        setupAdapter();

        dataList = new ArrayList<>();
        loadPage(1);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The observer's callbacks write to this view's widgets and adapter, so it goes to
        // disposeObserver before the view is torn down.
        BaseHttpObserver.disposeObserver(orderObserver);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
