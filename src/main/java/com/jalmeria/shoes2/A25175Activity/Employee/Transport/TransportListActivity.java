/*
 * Shows a company's transport records in a paged, searchable list whose rows can be swiped to
 * delete or tapped to edit. onCreate reads token and company from SpUtils, then sets up refresh,
 * the search-type popup and the list, and the list setup loads page 1. Every load goes through
 * loadPage, which copies the search box into one of three search fields by searchType and requests
 * ten rows. Each reply appends to transports and records pageIndex and totalCount, which load-more
 * uses to pick the next page. Each path that reloads page 1 first replaces transports with an
 * empty list so results do not stack.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Transport;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Transport.TransportListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.TransportBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransportListActivity extends BaseActivity {
    private SortListAdapter sortAdapter;
    private PopupWindow sortPopup;
    /**
     * Read once in onCreate and sent with every list and delete request.
     */
    private String token,company;
    private TransportListAdapter adapter;
    /**
     * Only the field matching searchType holds text; collectSearchParams blanks the other two
     * before each load.
     */
    private String searchName = "", searchPhone = "",searchAddress="";
    /**
     * Popup positions 0, 1 and 2 set this to 1, 2 and 3 respectively.
     */
    private int searchType = 1;//1:name,2:phone,3:address
    @BindView(R.id.reflash)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    SwipeRecyclerView rv_list;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.search_type)
    TextView tv_search_type;
    @BindView(R.id.et_search)
    MyEditText et_search;

    /**
     * Rows gathered across pages; the adapter is given this list on each reply, so replacing it
     * before a page-1 load is what drops the old rows once the new reply arrives.
     */
    private List<TransportBean> transports = new ArrayList<>();
    /**
     * Kept so the next delete can dispose the previous observer before creating its own.
     */
    private BaseHttpObserver<String> deleteObserver;

    /**
     * Deletes one record by id and, on success, rebuilds the list from page 1 instead of removing
     * the row locally, so totalCount and paging come from the server again; error only shows a
     * toast and the progress dialog is dismissed in complete.
     */
    private void removeTransport(String token, String id) {
        showProgress("");
        BaseHttpObserver.disposeObserver(deleteObserver);
        deleteObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String message, int count) {
                ToastUtils.showToast("删除成功！");
                transports = new ArrayList<>();
                loadPage(1);
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        EmployeeManagerModel.getInstance().deleteTransport(token, id, deleteObserver);
    }

    /**
     * Reads the search box and type at request time, so changing the type without searching still
     * affects the next load-more; the page size "10" must match the 10 used in onLoadMore's page
     * count.
     */
    private void loadPage(int page) {
        collectSearchParams();
        listTransport2(token, company, page, "10", searchName, searchPhone, searchAddress);
    }

    private void setupRecyclerView() {
        adapter = new TransportListAdapter(this);
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), 0xffffffff, getResources().getDimensionPixelSize(R.dimen.dp_1));
        rv_list.addItemDecoration(defaultItemDecoration);
        // Each row gets a single right-side swipe item, which is why the menu click listener
        // treats any menu click as delete.
        rv_list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(TransportListActivity.this);
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(R.color.red_FF0014);
                deleteItem.setText("删除");
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        rv_list.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                menuBridge.closeMenu();
                menuBridge.getDirection();
                menuBridge.getPosition();
                // Deletion needs a "transportDelete" permission entry; a null lookup only shows a
                // toast and leaves the row in place.
                if (LocalPermissionRepository.getInstance().findByPermission("transportDelete") != null) {
                    removeTransport(token, adapter.getData().get(adapterPosition).getId());
                } else {
                    ToastUtils.showToast("没有权限！");
                }
            }
        });
        rv_list.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Negative positions are ignored so the data lookup below never gets an
                // out-of-range index.
                if (position < 0) return;
                // Editing needs "transportEdit"; the whole bean is passed with isEdit=1 and
                // request code 1, and onActivityResult reloads page 1 when the editor returns
                // result code 1.
                if (LocalPermissionRepository.getInstance().findByPermission("transportEdit") != null) {
                    Intent intent = new Intent(TransportListActivity.this, TransportAddActivity.class);
                    intent.putExtra("isEdit", 1);
                    intent.putExtra("bean", (Serializable) adapter.getData().get(position));
                    TransportListActivity.this.startActivityForResult(intent, 1);
                } else {
                    ToastUtils.showToast("没有权限！");
                }
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
        // The first load starts here, after the adapter exists, because the reply calls
        // adapter.setData.
        transports = new ArrayList<>();
        loadPage(1);
    }

    /**
     * Builds the three-entry search-type dropdown; choosing an entry updates the label, the hint
     * and searchType, but nothing reloads until the user searches.
     */
    private void setupSortPopup() {
        List<String> menu = new ArrayList<>();
        menu.add("名称");
        menu.add("电话");
        menu.add("地址");
        sortAdapter = new SortListAdapter(this);
        sortAdapter.setData(menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        sortPopup = new PopupWindow(contentView);
        sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        RecyclerView sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(this));
        sortList.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new SortListAdapter.OnSortItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                // The position comes from the tapped view's place in this popup's list and is -1
                // for a detached view, hence the guard.
                int position = sortList.getChildAdapterPosition(itemView);
                if (position < 0) return;
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                tv_search_type.setText((CharSequence) sortAdapter.getData().get(position));
                if (position == 0) {
                    et_search.setHint("输入货运名称");
                    searchType = 1;
                } else if (position == 1) {
                    et_search.setHint("输入电话");
                    searchType = 2;
                } else if (position == 2) {
                    et_search.setHint("输入地址");
                    searchType = 3;
                }
                sortPopup.dismiss();
            }

            @Override
            public void onItemLongClick(View itemView) {

            }
        });
        // Restores the full window opacity that search_type lowered, whichever way the popup
        // closes.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    /**
     * Requests one page with the given filters; only the field matching the current search type is
     * non-empty, since collectSearchParams runs first in loadPage.
     */
    private void listTransport2(String token, String companyId, int page, String limit, String namesearch, String phonesearch, String addresssearch) {
        showProgress("");
        BaseHttpObserver.disposeObserver(listObserver);
        listObserver = new BaseHttpObserver<List<TransportBean>>() {
            @Override
            public void next(List<TransportBean> data, int count) {
                // pageIndex is recorded when the reply arrives, so a failed page is asked for
                // again. Load-more reads it to pick the next page.
                pageIndex = page;
                // count is the server's total; when it is 0 the empty view replaces the list, and
                // transports and totalCount keep their previous values.
                if (count > 0) {
                    for (TransportBean bean : data) {
                        transports.add(bean);
                    }
                    totalCount = count;
                    // The adapter gets the same list object every time and is told everything
                    // changed, because rows were appended in place.
                    adapter.setData(transports);
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }

            @Override
            public void complete() {
                dismissProgress();
            }
        };
        // The page number is sent as a string.
        EmployeeManagerModel.getInstance().listTransport(token, companyId, page + "", limit, namesearch, phonesearch, addresssearch, listObserver);
    }

    /**
     * listObserver, totalCount and pageIndex are shared between listTransport2, which sets them,
     * and onLoadMore, which reads them.
     */
    private BaseHttpObserver<List<TransportBean>> listObserver;
    private int totalCount;
    private int pageIndex;

    /**
     * If searchType is outside 1 to 3, no branch runs and the previous search values stay.
     */
    private void collectSearchParams() {
        if (searchType == 1) {
            searchName = et_search.getText().toString();
            searchPhone = "";
            searchAddress="";
        } else if (searchType == 2) {
            searchName = "";
            searchPhone = et_search.getText().toString();
            searchAddress="";
        }else if (searchType == 3) {
            searchName = "";
            searchPhone = "";
            searchAddress = et_search.getText().toString();
        }
    }

    /**
     * Dims or restores the whole activity window through its alpha: 0.5 while the popup is open, 1
     * after it closes.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void setupRefresh() {
        refreshLayout.setRefreshHeader(new com.scwang.smart.refresh.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the current search text and type.
                transports = new ArrayList<>();
                loadPage(1);
                // finishRefresh is called right after the request is issued, not when its reply
                // arrives.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, totalCount 25 gives 25/10 = 2 plus one for the remainder 5, so 3
                // pages; with pageIndex 3 the next page, 4, exceeds that and only a toast shows.
                int totalPage = totalCount / 10;
                if (totalCount % 10 > 0) totalPage++;
                if (pageIndex + 1 > totalPage) {
                    ToastUtils.showToast("暂无更多！");
                } else {
                    loadPage(pageIndex + 1);
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent skips the reload even when resultCode is 1; requestCode is not
        // checked.
        if (data == null) return;
        if (resultCode == 1) {
            transports = new ArrayList<>();
            loadPage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_list);
        // Binding must come first because every setup method below uses bound views.
        ButterKnife.bind(this);
        // Both stored values must be read before setupRecyclerView, which starts the first request
        // with them.
        company = SpUtils.getInstance(this).getString("shoes_cmp","");
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        setupRefresh();
        setupSortPopup();
        setupRecyclerView();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Any editor action reloads from page 1; returning false leaves the event
                // unconsumed so default handling still runs.
                transports = new ArrayList<>();
                loadPage(1);
                return false;
            }
        });
    }

    @OnClick(R.id.search)
    public void search() {
        transports = new ArrayList<>();
        loadPage(1);
    }

    @OnClick(R.id.search_type)
    public void search_type() {
        // The showAsDropDown overload with a gravity argument is only called on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sortPopup.showAsDropDown(tv_search_type, -135, 10, Gravity.BOTTOM);
        }
        setBackgroundAlpha(0.5f);
        sortPopup.update();
    }
}
