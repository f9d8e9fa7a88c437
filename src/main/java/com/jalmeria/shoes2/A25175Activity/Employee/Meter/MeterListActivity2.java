/*
 * Shows a paged, filterable list of scan records loaded from the server, with quantity and price
 * totals, and lets the user sort, filter, edit, cancel and print them. onCreate reads the company
 * code, token, role and unit settings from SpUtils and sets the first date range. It then builds
 * every dialog and popup once, and requests print footers, product labels, categories, processes
 * (roles 1 and 2 only) and the first page of records. Most filter controls write their value into
 * a field, replace scanRecords with an empty list and call loadScanPage(1), which gathers all
 * filter fields and text boxes into one loadScanRecords request whose response is appended to
 * scanRecords. The row adapters call back into toggleLabel, cancelScanRecord, printNeedTag and
 * showMeterEdit, and each successful action reloads from page 1.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Meter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuntong.a25175utils.DateRangePicker;
import com.shuntong.a25175utils.DateUtils;
import com.shuntong.a25175utils.MyEditText;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Scan.ScanSearchActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.CategoryAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.LableListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.ScanMeterRecordListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Meter.SelectProductAdapter;
import com.jalmeria.shoes2.A25175Adapter.Office.SortListAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderByWarehouseBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ProcessBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ScanMeterRecordBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Product.ProductLableBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MeterManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.OrderManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.A25175Utils.AccountPickerDialog;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import com.scwang.smart.refresh.header.ClassicsHeader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * @Description 计件列表
 */
public class MeterListActivity2 extends BaseActivity implements ScanMeterRecordListAdapter.Callback, LableListAdapter.Callback {

	@BindView(R.id.order)
	ImageView  iv_order;
	@BindView(R.id.type)
	TextView   tv_type;
	@BindView(R.id.sort)
	TextView   tv_sort;
	@BindView(R.id.payed)
	TextView   tv_payed;
	@BindView(R.id.date)
	TextView   tv_date;
	@BindView(R.id.scan_search)
	TextView   tv_scan_search;
	@BindView(R.id.process)
	TextView   tv_process;
	@BindView(R.id.list)
	RecyclerView             rv_list;
	@BindView(R.id.fast_text)
	RecyclerView             rv_fast_text_list;
	@BindView(R.id.reflash)
	SmartRefreshLayout       refreshLayout;
	@BindView(R.id.sum_unit)
	TextView                 tv_sum_unit;
	@BindView(R.id.sum_price)
	TextView                 tv_sum_price;
	@BindView(R.id.tv_empty)
	TextView                 tv_empty;
	/**
	 * Container of the horizontal label list; loadProductLabels shows it when the server returns
	 * at least one label and hides it when the list is empty.
	 */
	@BindView(R.id.lv1)
	LinearLayout             lv1;
	/**
	 * Popups and dialogs are built once by the init methods called from onCreate and then reused;
	 * the click handlers only call show() or showAsDropDown on them.
	 */
	private PopupWindow            sortPopup;
	private PopupWindow            payedPopup;
	private Dialog                 printDialog;
	private Dialog                 meterEditDialog;
	private Dialog                 selectMeterDialog;
	private Dialog                 selectProductDialog;
	private Dialog                 cancelConfirmDialog;
	private Dialog                 categoryDialog;
	private SortListAdapter        sortAdapter;
	private SortListAdapter        payedAdapter;
	/**
	 * Adapter for the main record list; its data is the scanRecords list passed in after each page
	 * arrives.
	 */
	private ScanMeterRecordListAdapter scanRecordAdapter;
	private PrintFooterAdapter         printFooterAdapter;
	private LableListAdapter           labelListAdapter;
	private SelectProductAdapter       selectProductAdapter;
	private CategoryAdapter            categoryAdapter;

	/**
	 * Last general-settings response that carried at least one label; an empty response leaves it
	 * unchanged.
	 */
	private ProductLableBean   productLabel;
	private DateRangePicker    datePicker;
	private TagFlowLayout      labelFlowLayout;
	private RecyclerView       printFooterListView;
	private RecyclerView       productListView;
	private CheckBox           displayAllCheckBox;
	/**
	 * These text boxes live inside the filter drawer and are looked up in initSelectMeterDialog;
	 * loadScanPage reads them, so no page can be loaded before that method has run.
	 */
	private MyEditText         etNumber;
	private MyEditText         etColor;
	private MyEditText         etSize;
	private MyEditText         etEmployeeName;
	private MyEditText         etProcess;
	/**
	 * Shows the name of the product chosen in the product picker, while productId holds its id.
	 */
	private TextView           productIdText;
	private TextView           packJianText;
	private TextView           packShuangText;
	private TextView           packShuang2Text;
	private TextView           productEmptyView;
	private EditText           etProductSearch;
	private SmartRefreshLayout productRefreshLayout;
	private View               printSetView;
	private View               meterEditView;
	private View               selectMeterView;
	private View               selectProductView;
	private View               cancelConfirmView;
	private View               categoryView;
	/**
	 * Created only in showProcessPicker, after the process list has arrived; tv_process calls
	 * selectProcess only when processList is non-empty, and that list is filled in the same
	 * callback that creates this picker.
	 */
	private AccountPickerDialog companyAccountPicker;
	/**
	 * Kept in fields so showMeterEdit can detach the watchers installed for the previously edited
	 * record before it writes new values into the reused amount and parts boxes.
	 */
	private TextWatcher        amountWatcher, partsWatcher;

	/**
	 * Each observer field holds the newest request of its kind; every loader disposes the old one
	 * before replacing it, so only the latest response reaches the screen. actionObserver is
	 * shared by cancel, tag printing and edit, so starting one of these disposes a pending other.
	 */
	private BaseHttpObserver<List<ProcessBean>>         processObserver;
	private BaseHttpObserver<ScanMeterRecordBean>  scanRecordObserver;
	private BaseHttpObserver<String>                    printObserver;
	private BaseHttpObserver<String>                    actionObserver;
	private BaseHttpObserver<ProductLableBean> labelObserver;
	private BaseHttpObserver<List<OrderByWarehouseBean>>  productObserver;
	private BaseHttpObserver<List<HeadInfoBean>>       headInfoObserver;
	private BaseHttpObserver<List<ChildrenBean>>       categoryObserver;

	/**
	 * Last record page that actually arrived; it is set only inside the response callback, so a
	 * failed request leaves it at its previous value and load-more continues from there.
	 */
	private int pageNo;
	/**
	 * Selects how the totals line is worded: 0 shows pieces and pairs, 1 only pairs, 2 pieces plus
	 * loose parts and pairs; it comes from the "company_unit" preference.
	 */
	private int unitType;
	/**
	 * Roles 1 and 2 get the process filter, the employee box, the display-all checkbox and the
	 * operator sort entry.
	 */
	private int role;
	/**
	 * Server-side record count from the last non-empty response, used by load-more to work out how
	 * many pages of 10 exist.
	 */
	private int total;
	/**
	 * Page bookkeeping for the product picker, kept apart from the record list so both lists can
	 * page independently.
	 */
	private int productPage;
	private int productTotal;

	/**
	 * Filter and sort values sent with every record request; most reset paths set the string
	 * filters back to empty strings.
	 */
	private String processId     = "";
	private String productId     = "";
	private String employeeId    = "";
	private String startDate     = "";
	private String endDate       = "";
	/**
	 * Holds one of the column keys listed in initSortPopup; it starts as "date".
	 */
	private String sortColumn    = "date";
	/**
	 * Toggled between "asc" and "desc" by order(); it starts as "desc".
	 */
	private String sortOrder     = "desc";
	/**
	 * One of "", "0" or "1", taken from the completion popup by position.
	 */
	private String completeStatus= "";
	private String typeLabel     = "";
	private String categoryId    = "";
	private String userId        = "";
	private String scanNumber    = "";
	/**
	 * "1" while the display-all checkbox is checked and "0" otherwise.
	 */
	private String displayAll    = "0";
	private String roleCode      = "";
	private String notCompletePrid = "";
	/**
	 * Id of the first print header returned by getPrintFooter, or "1" when that list is empty; it
	 * is sent back with the edited footers before printing.
	 */
	private String footerId;
	private String jianUnit;
	private String shuangUnit;
	private String processName;
	private String token;
	private String cmp;
	/**
	 * Rows accumulated over all loaded pages; each response appends to it, and every caller that
	 * asks for page 1 first replaces it with a new empty list so old pages are dropped.
	 */
	private List<ScanMeterRecordBean.DataBean> scanRecords;
	/**
	 * Sent as a comma list made by stripping brackets and spaces from toString: labels A and B
	 * give "[A, B]" and then "A,B"; a space inside a label is stripped as well.
	 */
	private ArrayList<String> selectedLabels  = new ArrayList<>();
	/**
	 * Filled by loadProcesses: an "all processes" entry with an empty id comes first, then one
	 * entry per process from the server.
	 */
	private List<CompanyAccountBean>          processList    = new ArrayList();
	/**
	 * Column keys of the print tags currently selected, changed only through the TagAdapter select
	 * and unselect callbacks in initPrintDialog.
	 */
	private ArrayList<String>                 selectedColumns = new ArrayList<>();
	/**
	 * Products accumulated over the picker's loaded pages; search and refresh replace it before
	 * loading page 1.
	 */
	private List<OrderByWarehouseBean>        productList    = new ArrayList();

	/**
	 * Reads the bundled column list through the application's class loader in 20-character chunks
	 * and returns it as one string. Any exception, including a missing resource, is printed and
	 * turns into "[]", which Gson then parses as an empty list, so the print dialog ends up with
	 * no column tags.
	 */
	private String loadPrintColumnsJson() {
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = A25175AppApplication.getInstance().getClass().getClassLoader().getResourceAsStream("assets/column_meter_list.json");
			InputStreamReader reader = new InputStreamReader(is);
			char[] buf = new char[20];
			// read returns -1 at end of stream; otherwise lenth holds how many of the 20 buffer
			// characters are valid, so only that many are appended.
			for (int lenth = 0; (lenth = reader.read(buf)) != -1;) {
				sb.append(new String(buf, 0, lenth));
			}
			is.close();
			return sb.toString();
		}	catch (Exception e) {
			e.printStackTrace();
		}
		return "[]";
	}

	/**
	 * Loads the company's general settings and, when they carry labels, hands them to the
	 * horizontal label list and reveals it. Errors only show a toast, so the container keeps
	 * whatever visibility it had.
	 */
	private void loadProductLabels(String token, String cmp) {
		BaseHttpObserver.disposeObserver(this.labelObserver);
		this.labelObserver = new BaseHttpObserver<ProductLableBean>() {
			public void next(ProductLableBean bean, int count) {
				if (bean.getLabel().size() > 0) {
					productLabel = bean;
					labelListAdapter.setData(productLabel.getLabel());
					labelListAdapter.notifyDataSetChanged();
					lv1.setVisibility(View.VISIBLE);
				} else {
					lv1.setVisibility(View.GONE);
				}
			}
			public void complete() {}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		ProductManagerModel.getInstance().getGeneralSetting(token, cmp, this.labelObserver);
	}

	/**
	 * Loads the print headers and takes the first one: its id becomes footerId and its footer
	 * lines fill the footer editor in the print dialog. printFooterAdapter must exist, so
	 * initPrintDialog has to run before this is called.
	 */
	private void loadPrintFooters(String token) {
		BaseHttpObserver.disposeObserver(this.headInfoObserver);
		this.headInfoObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
			public void next(List<HeadInfoBean> list, int count) {
				if (list.size() > 0) {
					// Appending "" turns the numeric id into the string form the save request
					// expects.
					footerId = list.get(0).getId() + "";
					printFooterAdapter.setData(list.get(0).getFooters());
					printFooterAdapter.notifyDataSetChanged();
				} else {
					// With no headers the editor keeps its current rows and the save request is
					// sent with id "1".
					footerId = "1";
				}
			}
			public void complete() {}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		EmployeeManagerModel.getInstance().getPrintFooter(token, this.headInfoObserver);
	}

	/**
	 * Fills the category drawer with the list the server returns; sub-categories are inserted
	 * later, when their parent is tapped.
	 */
	private void loadCategories(String token, String cmp) {
		BaseHttpObserver.disposeObserver(this.categoryObserver);
		this.categoryObserver = new BaseHttpObserver<List<ChildrenBean>>() {
			public void next(List<ChildrenBean> list, int count) {
				categoryAdapter.setData(list);
				categoryAdapter.notifyDataSetChanged();
			}
			public void complete() {}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		ProductManagerModel.getInstance().getProdClassify(token, cmp, this.categoryObserver);
	}

	/**
	 * Builds the process picker over processList. On a choice it stores name and id, shows the
	 * name on the toolbar and restarts the record list at page 1. It is called from loadProcesses
	 * once the list is filled.
	 */
	private void showProcessPicker() {
		this.companyAccountPicker = new AccountPickerDialog(this, new AccountPickerDialog.AccountSelectListener() {
			public void onAccountSelected(CompanyAccountBean selectedAccount) {
				processName = selectedAccount.getName();
				processId = selectedAccount.getId();
				tv_process.setText(processName);
				scanRecords = new ArrayList<>();
				loadScanPage(1);
			}
		}, this.processList);
		this.companyAccountPicker.setCancelable(true);
		this.companyAccountPicker.setScrollLoop(false);
		this.companyAccountPicker.setCanShowAnim(true);
	}

	/**
	 * Snapshots the current filter state and requests one page of 10 records. The employee filter
	 * is whatever text is in the employee box at this moment, including an empty box when it is
	 * hidden for other roles. The page size "10" must match the arithmetic in onLoadMore and the
	 * limit used when printing.
	 */
	private void loadScanPage(int pageNo) {
		this.employeeId = this.etEmployeeName.getText().toString();
		loadScanRecords(this.token, pageNo, "10", this.etNumber.getText().toString(), this.startDate, this.endDate, this.productId, this.employeeId, this.processId, this.sortColumn, this.sortOrder, this.etColor.getText().toString(), this.etSize.getText().toString(), this.selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", ""), this.completeStatus, this.categoryId, this.userId, this.scanNumber, this.displayAll, this.roleCode, this.notCompletePrid, this.etProcess.getText().toString());
	}

	/**
	 * Requests one page and, on success, appends its rows to scanRecords and rewrites the totals
	 * line and price sum. The positional parameters are passed straight through to
	 * listProcessScanRecord in the same order, so adding a filter means changing both signatures
	 * and loadScanPage together.
	 */
	private void loadScanRecords(String token, int pageNo, String limit, String ntBarcode, String start, String end, String pid, String eid, String prid, String column, String order, String color, String size, String label, String complete, String category, String cuid, String snumber, String displayAll, String role, String notCompletePrid, String processName) {

		// The progress indicator shown here is dismissed in complete().
		showProgress("");
		BaseHttpObserver.disposeObserver(this.scanRecordObserver);
		this.scanRecordObserver = new BaseHttpObserver<ScanMeterRecordBean>() {
			public void next(ScanMeterRecordBean scanRecordBean, int count) {
				// Uses the pageNo parameter captured by the callback, so the field records the
				// page this response belongs to.
				MeterListActivity2.this.pageNo = pageNo;
				// A total of zero switches to the empty view and writes zero totals instead of
				// touching the list.
				if (scanRecordBean.getTotal() > 0) {
					total = scanRecordBean.getTotal();
					// Appending is what accumulates pages; it relies on the page-1 callers having
					// replaced scanRecords beforehand.
					for (ScanMeterRecordBean.DataBean data: scanRecordBean.getData()) {
						scanRecords.add(data);
					}
					scanRecordAdapter.setData(scanRecords);
					scanRecordAdapter.notifyDataSetChanged();
					tv_empty.setVisibility(View.GONE);
					rv_list.setVisibility(View.VISIBLE);
					// Example: with unit names 件 and 双, sumAmount 12 and sumUnit 120, type 0 gives
					// "共12件=120双"; type 2 with sumParts 3 and sumUnit 123 gives "共12件3双=123双";
					// type 1 shows only the pair count.
					if (MeterListActivity2.this.unitType == 0) {
						tv_sum_unit.setText("共"+scanRecordBean.getSumAmount()+ MeterListActivity2.this.jianUnit +"="+scanRecordBean.getSumUnit()+ MeterListActivity2.this.shuangUnit);
					} else if (MeterListActivity2.this.unitType == 1) {
						tv_sum_unit.setText("共"+scanRecordBean.getSumUnit()+ MeterListActivity2.this.shuangUnit);
					} else if (MeterListActivity2.this.unitType == 2) {
						tv_sum_unit.setText("共"+scanRecordBean.getSumAmount()+ MeterListActivity2.this.jianUnit+scanRecordBean.getSumParts()+ MeterListActivity2.this.shuangUnit +"="+scanRecordBean.getSumUnit()+ MeterListActivity2.this.shuangUnit);
					}
					// The sum is rounded and formatted, then split at the decimal point: the
					// digits before it go through formatInteger and the part from the point
					// onwards is appended unchanged, so "1234.50" yields formatInteger(1234)
					// followed by ".50". indexOf returns -1 when there is no point, so this step
					// assumes the formatted text contains one.
					String sumPrice = StringUtils.format(StringUtils.round(Float.parseFloat(scanRecordBean.getSumPrice())));
					long integerPart = Long.parseLong(sumPrice.substring(0, sumPrice.indexOf(".")));

					tv_sum_price.setText("合计：￥" + StringUtils.formatInteger(integerPart) + sumPrice.substring(sumPrice.indexOf(".")));
				} else {
					// For an empty result the pieces count is written as 0 while type 0 still
					// shows the sumUnit value from the response.
					tv_empty.setVisibility(View.VISIBLE);
					rv_list.setVisibility(View.GONE);
					if (MeterListActivity2.this.unitType == 0) {
						tv_sum_unit.setText("共"+ 0 + MeterListActivity2.this.jianUnit +"="+scanRecordBean.getSumUnit()+ MeterListActivity2.this.shuangUnit);
					} else if (MeterListActivity2.this.unitType == 1) {
						tv_sum_unit.setText("共"+ 0 + MeterListActivity2.this.shuangUnit);
					} else if (MeterListActivity2.this.unitType == 2) {
						tv_sum_unit.setText("共"+ 0 + MeterListActivity2.this.jianUnit+ 0 + MeterListActivity2.this.shuangUnit +"="+ 0 + MeterListActivity2.this.shuangUnit);
					}
					tv_sum_price.setText("合计：￥"+"0.00");
				}
			}

			public void complete() {
				MeterListActivity2.this.dismissProgress();
			}

			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		// The page number is sent as a string.
		MeterManagerModel.getInstance().listProcessScanRecord(token, "" + pageNo, limit, ntBarcode, start, end, pid, eid, prid, column, order, color, size, label, complete, category, cuid, snumber, displayAll, role, notCompletePrid, processName, this.scanRecordObserver);
	}

	/**
	 * Saves the edited footer lines first; only when that save succeeds is the print address built
	 * from the current filters and PrintActivity opened, so a failed save shows a toast and
	 * nothing is printed.
	 */
	private void printScanRecords(final String token, String footerId, String footers) {
		BaseHttpObserver.disposeObserver(this.printObserver);
		this.printObserver = new BaseHttpObserver<String>() {
			public void next(String s, int count) {
				// The address below is built from the live field and text-box values at this
				// moment, not from those of the last load; free text is URL-encoded while ids and
				// codes are appended as they are. It asks for page 1 with a limit of pageNo * 10,
				// so after three pages have been loaded the limit is 30.
				MeterListActivity2.this.printDialog.dismiss();
				// print every record loaded so far (10 per page)
				String printUrl = "http://print.example/shoes/emp/print/printQrCodeScanRecord?cmp=" + MeterListActivity2.this.cmp + "&token=" + URLEncoder.encode(token) + "&start=" + URLEncoder.encode(MeterListActivity2.this.startDate) + "&end=" + URLEncoder.encode(MeterListActivity2.this.endDate) + "&number=" + URLEncoder.encode(MeterListActivity2.this.etNumber.getText().toString()) + "&displayAll=" + MeterListActivity2.this.displayAll + "&pid=" + MeterListActivity2.this.productId + "&prid=" + MeterListActivity2.this.processId + "&eid=" + MeterListActivity2.this.employeeId + "&color=" + URLEncoder.encode(MeterListActivity2.this.etColor.getText().toString()) + "&size=" + URLEncoder.encode(MeterListActivity2.this.etSize.getText().toString()) + "&label=" + URLEncoder.encode(MeterListActivity2.this.selectedLabels.toString().replace("[", "").replace("]", "").replace(" ", "")) + "&category=" + MeterListActivity2.this.categoryId + "&snumber=" + MeterListActivity2.this.scanNumber + "&complete=" + MeterListActivity2.this.completeStatus + "&page=1&limit=" + (MeterListActivity2.this.pageNo * 10) + "&template=1&columns=" + MeterListActivity2.this.selectedColumns.toString().replace("[", "").replace("]", "").replace(" ", "") + "&column=" + MeterListActivity2.this.sortColumn + "&order=" + MeterListActivity2.this.sortOrder + "&role=" + MeterListActivity2.this.roleCode + "&notCompletePrid" + MeterListActivity2.this.notCompletePrid + "&cuid=" + MeterListActivity2.this.userId + "&showDetail=0";
				// PrintActivity receives the full address in the "oid" extra together with type 3.
				Intent intent = new Intent(MeterListActivity2.this, PrintActivity.class);
				intent.putExtra("oid", printUrl);
				intent.putExtra("type", 3);
				MeterListActivity2.this.startActivity(intent);
			}

			public void complete() {
				MeterListActivity2.this.dismissProgress();
			}

			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		// Starts the chain: footers are saved first, then the success callback above opens the
		// print screen.
		EmployeeManagerModel.getInstance().setPrintFooter(token, footerId, footers, this.printObserver);
	}

	/**
	 * Pull-down clears the list and reloads page 1; pull-up loads the next page when one exists.
	 * Both listeners end the refresh animation right away, and the progress indicator from
	 * loadScanRecords covers the actual wait.
	 */
	public void initRefresh() {
		this.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
		this.refreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
		this.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				refreshlayout.finishRefresh();
			}
		});
		this.refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// number of pages at 10 records per page
				int pageCount = total/10;
				// Rounds the page count up: a total of 23 gives 23 / 10 = 2 with remainder 3, so 3
				// pages; with pageNo 3 the next request would be page 4, which is beyond the
				// count, and only a toast is shown.
				if (total%10>0) {
					pageCount ++;
				}
				if (MeterListActivity2.this.pageNo + 1 > pageCount) {
					ToastUtils.show("暂无更多！");
				} else {
					loadScanPage(MeterListActivity2.this.pageNo + 1);
				}
				refreshlayout.finishLoadMore();
			}
		});
	}

	/**
	 * Creates the record adapter and grants delete and edit actions only when the local permission
	 * store holds "meterListDelete" or "meterListEdit" respectively.
	 */
	private void initScanRecordList() {
		this.scanRecordAdapter = new ScanMeterRecordListAdapter(this);
		this.scanRecordAdapter.setActivity(this);
		if (LocalPermissionRepository.getInstance().findByPermission("meterListDelete") != null) {
			this.scanRecordAdapter.setCanDelete(true);
		} else {
			this.scanRecordAdapter.setCanDelete(false);
		}
		if (LocalPermissionRepository.getInstance().findByPermission("meterListEdit") != null) {
			this.scanRecordAdapter.setCanEdit(true);
		} else {
			this.scanRecordAdapter.setCanEdit(false);
		}
		this.rv_list.setLayoutManager(new LinearLayoutManager(this));
		this.rv_list.setAdapter(this.scanRecordAdapter);
	}

	/**
	 * Builds the filter drawer that slides in from the end edge, two thirds of the screen wide and
	 * full height. Each of its text boxes reloads page 1 on an editor action, and returning false
	 * lets the framework run its default handling of that action too. It also builds the product
	 * picker, so it needs token and cmp to be read before it runs.
	 */
	private void initSelectMeterDialog() {
		this.selectMeterView = View.inflate(this, R.layout.select_meter, null);
		this.selectMeterDialog = new Dialog(this, R.style.EndDialog);
		this.selectMeterDialog.setContentView(this.selectMeterView);
		ViewGroup.LayoutParams layoutParams = this.selectMeterView.getLayoutParams();
		// On a 1080-pixel-wide screen this gives a 720-pixel drawer.
		layoutParams.width = (getResources().getDisplayMetrics().widthPixels * 2) / 3;
		layoutParams.height = getResources().getDisplayMetrics().heightPixels;
		this.selectMeterView.setLayoutParams(layoutParams);
		this.selectMeterDialog.getWindow().setGravity(Gravity.END);
		this.selectMeterDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
		this.selectMeterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.etNumber = this.selectMeterView.findViewById(R.id.et_number);
		this.etNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				return false;
			}
		});
		this.etColor = this.selectMeterView.findViewById(R.id.et_color);
		this.etColor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				return false;
			}
		});
		this.etSize = this.selectMeterView.findViewById(R.id.et_size);
		this.etSize.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				return false;
			}
		});
		this.etProcess = this.selectMeterView.findViewById(R.id.et_process);
		this.etProcess.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				return false;
			}
		});
		// The display-all checkbox and the employee filter are shown only to roles 1 and 2.
		this.displayAllCheckBox = this.selectMeterView.findViewById(R.id.ck_displayAll);
		TextView empTextView = this.selectMeterView.findViewById(R.id.tv_emp);
		this.etEmployeeName = this.selectMeterView.findViewById(R.id.et_ename);
		if (this.role == 1 || this.role == 2) {
			this.displayAllCheckBox.setVisibility(View.VISIBLE);
			empTextView.setVisibility(View.VISIBLE);
			this.etEmployeeName.setVisibility(View.VISIBLE);
		} else {
			this.displayAllCheckBox.setVisibility(View.GONE);
			empTextView.setVisibility(View.GONE);
			this.etEmployeeName.setVisibility(View.GONE);
		}
		this.etEmployeeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				return false;
			}
		});
		this.displayAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Changing the checkbox reloads at once; it does not wait for the search button.
				MeterListActivity2.this.displayAll = isChecked ? "1" : "0";
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
			}
		});
		this.productIdText = this.selectMeterView.findViewById(R.id.tv_pid);
		// Must run before the click listener below, which shows selectProductDialog, and it
		// already starts loading the first product page.
		initSelectProductDialog();
		this.productIdText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.selectProductDialog.show();
			}
		});
		// Clearing the product only resets the stored id and label; the list is not reloaded until
		// another filter action runs.
		this.selectMeterView.findViewById(R.id.clear_product).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.productId = "";
				MeterListActivity2.this.productIdText.setText("");
			}
		});
		// Reset clears the text boxes and the product but leaves dates, sort, category, labels,
		// completion status, process and the display-all choice as they are.
		this.selectMeterView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.etNumber.setText("");
				MeterListActivity2.this.etColor.setText("");
				MeterListActivity2.this.etSize.setText("");
				MeterListActivity2.this.etEmployeeName.setText("");
				MeterListActivity2.this.etProcess.setText("");
				MeterListActivity2.this.productIdText.setText("");
				MeterListActivity2.this.productId = "";
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
			}
		});
		// Loads page 1 with the drawer's current values and closes the drawer.
		this.selectMeterView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				MeterListActivity2.this.selectMeterDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the completion-status popup from two parallel lists: display names and the codes sent
	 * to the server share an index, so position 1 selects code "0" and position 2 selects code
	 * "1". Position 0 sends "" and restores the toolbar placeholder text instead of showing the
	 * entry's name.
	 */
	private void initPayedPopup() {
		final List<String> renameList = new ArrayList<>();
		renameList.add("全部");
		renameList.add("未完成");
		renameList.add("已完成");
		final List<String> ninshou = new ArrayList<>();
		ninshou.add("");
		ninshou.add("0");
		ninshou.add("1");
		this.payedAdapter = new SortListAdapter(this);
		this.payedAdapter.setData(renameList);
		this.payedPopup = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.popup_sort, null));
		this.payedPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.payedPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.payedPopup.setFocusable(true);
		View contentView = this.payedPopup.getContentView();
		contentView.setBackgroundColor(getResources().getColor(R.color.white));
		final RecyclerView sortList = contentView.findViewById(R.id.sort_list);
		sortList.setLayoutManager(new LinearLayoutManager(this));
		sortList.setAdapter(this.payedAdapter);
		this.payedAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
			public void onItemClick(View view) {
				// getChildAdapterPosition returns a negative value for a view that is not
				// currently bound to a row, and such taps are ignored.
				int position = sortList.getChildAdapterPosition(view);
				if (position < 0) {
					return;
				}
				MeterListActivity2.this.payedAdapter.setSelected(position);
				MeterListActivity2.this.payedAdapter.notifyDataSetChanged();
				if (0 == position) {
					tv_payed.setText("完成状态");
				} else {
					tv_payed.setText(payedAdapter.getData().get(position));
				}
				completeStatus = ninshou.get(position);
				payedPopup.dismiss();
				scanRecords = new ArrayList<>();
				loadScanPage(1);
			}
			public void onItemLongClick(View view) {}
		});
		// Restores full window opacity after payed() dimmed it to half while the popup is open.
		this.payedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
	}

	/**
	 * The label list scrolls horizontally; its adapter reports checks through the Callback
	 * interface, which reaches toggleLabel.
	 */
	private void initLabelList() {
		this.labelListAdapter = new LableListAdapter(this);
		this.labelListAdapter.setActivity(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		this.rv_fast_text_list.setLayoutManager(layoutManager);
		this.rv_fast_text_list.setAdapter(this.labelListAdapter);
	}

	/**
	 * Builds the bottom-sheet product picker, full width and two thirds of the screen high. Search
	 * and pull-down replace productList and load page 1; pull-up loads the next page of 10 while
	 * one exists. Tapping a product sets it as the record filter, reloads records and closes the
	 * sheet.
	 */
	private void initSelectProductDialog() {
		this.selectProductView = View.inflate(this, R.layout.select_product, null);
		this.selectProductDialog = new Dialog(this, R.style.BottomDialog);
		this.selectProductDialog.setContentView(this.selectProductView);
		ViewGroup.LayoutParams layoutParams = this.selectProductView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		layoutParams.height = (getResources().getDisplayMetrics().heightPixels * 2) / 3;
		this.selectProductView.setLayoutParams(layoutParams);
		this.selectProductDialog.getWindow().setGravity(Gravity.BOTTOM);
		this.selectProductDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		this.selectProductDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.etProductSearch = this.selectProductView.findViewById(R.id.et_search);
		this.etProductSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				productList = new ArrayList<>();
				// Every product request passes the same limit "10" and size argument "4".
				loadProducts(token, cmp, 1, "10", etProductSearch.getText().toString(), "4");
				return false;
			}
		});
		this.productRefreshLayout = this.selectProductView.findViewById(R.id.reflash);
		this.productRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
		this.productRefreshLayout.setRefreshFooter(new com.scwang.smart.refresh.footer.ClassicsFooter(this));
		this.productRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				MeterListActivity2.this.productList = new ArrayList<>();
				loadProducts(token, cmp, 1, "10", etProductSearch.getText().toString(), "4");
				refreshlayout.finishRefresh();
			}
		});
		this.productRefreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Same ceiling division as the record list: a productTotal of 31 gives 4 pages.
				int pageCount = MeterListActivity2.this.productTotal / 10;
				if (MeterListActivity2.this.productTotal % 10 > 0) {
					pageCount++;
				}
				if (MeterListActivity2.this.productPage + 1 > pageCount) {
					ToastUtils.show("暂无更多！");
				} else {
					loadProducts(token, cmp, MeterListActivity2.this.productPage + 1, "10", etProductSearch.getText().toString(), "4");
				}
				refreshlayout.finishLoadMore();
			}
		});
		this.productEmptyView = this.selectProductView.findViewById(R.id.tv_empty);
		this.productListView = this.selectProductView.findViewById(R.id.list);
		this.selectProductAdapter = new SelectProductAdapter(this);
		this.selectProductAdapter.setActivity(this);
		this.productListView.setLayoutManager(new LinearLayoutManager(this));
		this.productListView.setAdapter(this.selectProductAdapter);
		this.selectProductAdapter.setOnProductItemClickListener(new SelectProductAdapter.OnProductItemClickListener() {
			public void onItemClick(View view) {
				int position = MeterListActivity2.this.productListView.getChildAdapterPosition(view);
				if (position < 0) {
					return;
				}
				// Stores the id for the next record request and the name for the drawer's product
				// field.
				MeterListActivity2.this.productId = MeterListActivity2.this.selectProductAdapter.getData().get(position).getId();
				MeterListActivity2.this.productIdText.setText(MeterListActivity2.this.selectProductAdapter.getData().get(position).getName());
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
				MeterListActivity2.this.selectProductDialog.dismiss();
			}
			public void onItemLongClick(View view) {}
		});
		// Starts with an empty list so the first response is not appended to anything left over.
		this.productList = new ArrayList<>();
		loadProducts(this.token, this.cmp, 1, "10", this.etProductSearch.getText().toString(), "4");
	}

	/**
	 * Builds the bottom-sheet print settings. The footer editor gets rows from loadPrintFooters,
	 * and the add button appends an empty row. Column tags come from the bundled JSON,
	 * pre-selected from the saved "meterlist_print" positions or from a default index set. Confirm
	 * saves the tag positions and hands the footer rows to printScanRecords.
	 */
	private void initPrintDialog() {
		final List<LableBean> columnLabels;
		this.printSetView = View.inflate(this, R.layout.print_set, null);
		this.printDialog = new Dialog(this, R.style.BottomDialog);
		this.printDialog.setContentView(this.printSetView);
		this.printDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
		this.printDialog.findViewById(R.id.et_title).setVisibility(View.GONE);
		ViewGroup.LayoutParams layoutParams = this.printSetView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		layoutParams.height = (getResources().getDisplayMetrics().heightPixels * 2) / 3;
		this.printSetView.setLayoutParams(layoutParams);
		this.printDialog.getWindow().setGravity(Gravity.BOTTOM);
		this.printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		this.printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.printFooterAdapter = new PrintFooterAdapter(this);
		this.printFooterListView = this.printDialog.findViewById(R.id.list);
		this.printFooterListView.setLayoutManager(new LinearLayoutManager(this));
		this.printFooterListView.setAdapter(this.printFooterAdapter);
		this.printFooterListView.setNestedScrollingEnabled(false);
		this.printDialog.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty string becomes a new editable footer row.
				MeterListActivity2.this.printFooterAdapter.getData().add("");
				MeterListActivity2.this.printFooterAdapter.notifyDataSetChanged();
			}
		});
		String columns = loadPrintColumnsJson();
		Gson gson = new Gson();
		// Parses the bundled JSON (or the "[]" fallback) into the tag list; the tag positions
		// saved in preferences index into this list.
		columnLabels = gson.fromJson(columns, new TypeToken<List<LableBean>>() {
		}.getType());
		final LayoutInflater mInflater = LayoutInflater.from(this);
		this.labelFlowLayout = this.printDialog.findViewById(R.id.label_list);
		TagAdapter labelAdapter = new TagAdapter(columnLabels) {
			public View getView(FlowLayout parent, int position, Object o) {
				TextView view = (TextView) mInflater.inflate(R.layout.lable_list2, MeterListActivity2.this.labelFlowLayout, false);
				view.setText(((LableBean) o).getName());
				return view;
			}
			// selectedColumns changes only through these two callbacks, so it holds the column
			// keys of the tags selected at the moment; remove drops only the first equal key.
			public void onSelected(int position, View view) {
				super.onSelected(position, view);
				MeterListActivity2.this.selectedColumns.add(columnLabels.get(position).getColumn());
			}
			public void unSelected(int position, View view) {
				super.unSelected(position, view);
				MeterListActivity2.this.selectedColumns.remove(columnLabels.get(position).getColumn());
			}
		};
		this.labelFlowLayout.setAdapter(labelAdapter);

		// The saved value is the toString of a set of tag positions, for example "[0, 2, 5]",
		// which becomes "0,2,5" and then the set {0, 2, 5}.
		String printSelectLable = SpUtils.getInstance(this).getString("meterlist_print", "").replace("[", "").replace("]", "").replace(" ", "");
		if (StringUtils.isEmpty(printSelectLable)) {
			// Default selection when nothing has been saved yet; the numbers are tag positions in
			// the column list.
			labelAdapter.setSelectedList(0, 1, 2, 4, 5, 7, 8, 9, 10);
		} else {
			String[] idsStr = printSelectLable.split(",");
			Set<Integer> ints = new HashSet<>();
			for (String column: idsStr) {
				// The saved text was written by getSelectedList().toString(), so after stripping
				// it holds only comma-separated integers.
				ints.add(Integer.parseInt(column));
			}
			labelAdapter.setSelectedList(ints);
		}
		this.printDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tag positions are persisted rather than column keys, so reordering the bundled
				// list changes which columns a saved choice selects.
				SpUtils.getInstance(MeterListActivity2.this).putString("meterlist_print", MeterListActivity2.this.labelFlowLayout.getSelectedList().toString());
				// Footer rows are sent as a JSON array of strings, in the editor's order and
				// including empty rows.
				JSONArray jsonArray = new JSONArray();
				for (int i=0; i< MeterListActivity2.this.printFooterAdapter.getData().size(); i++) {
					jsonArray.put(MeterListActivity2.this.printFooterAdapter.getData().get(i));
				}
				System.out.println(jsonArray.toString());
				MeterListActivity2.this.printScanRecords(MeterListActivity2.this.token, MeterListActivity2.this.footerId, jsonArray.toString());
			}
		});
		this.printDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.printDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the full-width bottom-sheet record editor; showMeterEdit fills its views for each
	 * record and replaces its button listeners.
	 */
	private void initMeterEditDialog() {
		this.meterEditView = View.inflate(this, R.layout.meter_edit, null);
		this.meterEditDialog = new Dialog(this, R.style.BottomDialog);
		this.meterEditDialog.setContentView(this.meterEditView);
		ViewGroup.LayoutParams layoutParams = this.meterEditView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		this.meterEditView.setLayoutParams(layoutParams);
		this.meterEditDialog.getWindow().setGravity(Gravity.BOTTOM);
		this.meterEditDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		this.meterEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.meterEditView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.meterEditDialog.dismiss();
			}
		});
		this.packJianText = this.meterEditView.findViewById(R.id.pack_jian);
		this.packShuangText = this.meterEditView.findViewById(R.id.pack_shuang);
		this.packShuang2Text = this.meterEditView.findViewById(R.id.pack_shuang2);
	}

	/**
	 * Builds the sort popup from two parallel lists, display names and column keys, that share an
	 * index. The operator entry is added to both lists under the same role check so positions stay
	 * aligned. For role 3, position 3 maps to "pnumber"; for roles 1 and 2, position 3 is
	 * "enumber" and "pnumber" moves to position 4.
	 */
	private void initSortPopup() {
		final List<String> sortStr = new ArrayList<>();
		sortStr.add("按日期");
		sortStr.add("按计件码");
		sortStr.add("按工序");
		if (this.role == 1 || this.role == 2) {
			sortStr.add("按操作员");
		}
		sortStr.add("按商品");
		sortStr.add("按颜色/尺码");
		sortStr.add("按数量");
		sortStr.add("按价格");
		final List<String> sortColumns = new ArrayList<>();
		sortColumns.add("date");
		sortColumns.add("number");
		sortColumns.add("processName");
		if (this.role == 1 || this.role == 2) {
			sortColumns.add("enumber");
		}
		sortColumns.add("pnumber");
		sortColumns.add("color");
		sortColumns.add("amount");
		sortColumns.add("price1");
		this.sortAdapter = new SortListAdapter(this);
		this.sortAdapter.setData(sortStr);
		this.sortPopup = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.popup_sort, null));
		this.sortPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.sortPopup.setFocusable(true);
		View contentView = this.sortPopup.getContentView();
		contentView.setBackgroundColor(getResources().getColor(R.color.white));
		final RecyclerView sortList = contentView.findViewById(R.id.sort_list);
		sortList.setLayoutManager(new LinearLayoutManager(this));
		sortList.setAdapter(this.sortAdapter);
		this.sortAdapter.setOnSortItemClickListener(new SortListAdapter.OnSortItemClickListener() {
			public void onItemClick(View view) {
				int position = sortList.getChildAdapterPosition(view);
				if (position < 0) {
					return;
				}
				MeterListActivity2.this.sortAdapter.setSelected(position);
				MeterListActivity2.this.sortAdapter.notifyDataSetChanged();
				tv_sort.setText(sortAdapter.getData().get(position));
				// The key is looked up by the tapped position, which is why the two lists must
				// keep the same length and order.
				sortColumn = sortColumns.get(position);
				sortPopup.dismiss();
				scanRecords = new ArrayList<>();
				loadScanPage(1);
			}
			public void onItemLongClick(View view) {}
		});
		this.sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				setWindowAlpha(1.0f);
			}
		});
	}

	/**
	 * Removes the rows of an expanded category's visible descendants from the adapter data and
	 * returns how many rows went away. Direct children are counted, and each open child is closed
	 * and its own descendants are removed recursively. Example: three children, one of them open
	 * with two children, gives 3 + 2 = 5. Only the top-level call passes isModify, which also
	 * closes the parent.
	 */
	private int removeChildren(ChildrenBean parent, boolean isModify) {
		int count = 0;
		if (parent.getChildren().size() > 0) {
			List<ChildrenBean> children = parent.getChildren();
			count = children.size() + 0;
			// removeAll drops rows by equality, and the returned count is what the caller uses to
			// remove the matching range just below the parent.
			this.categoryAdapter.getData().removeAll(children);
			for (ChildrenBean child: children) {
				// Only open children have rows of their own on screen, so closed ones need no
				// recursion.
				if (child.isOpen()) {
					child.setOpen(false);
					count += removeChildren(child, false);
				}
			}
		}
		if (isModify) {
			parent.setOpen(false);
		}
		return count;
	}

	/**
	 * Builds the category drawer at the end edge, the screen width minus a third, so 1080 pixels
	 * give 720. "All" clears the category filter and selection. A category with children toggles
	 * its sub-list and also becomes the filter; a leaf only becomes the filter. Both reload page
	 * 1.
	 */
	private void initCategoryDialog() {
		this.categoryAdapter = new CategoryAdapter(this);
		this.categoryView = View.inflate(this, R.layout.popup_category, null);
		this.categoryDialog = new Dialog(this, R.style.EndDialog);
		this.categoryDialog.setContentView(this.categoryView);
		ViewGroup.LayoutParams layoutParams = this.categoryView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - (getResources().getDisplayMetrics().widthPixels / 3);
		// Sizes the dialog window itself, with full height, instead of writing the view's layout
		// params back.
		this.categoryDialog.getWindow().setLayout(layoutParams.width, ViewGroup.LayoutParams.MATCH_PARENT);
		this.categoryDialog.getWindow().setGravity(Gravity.END);
		this.categoryDialog.getWindow().setWindowAnimations(R.style.EndDialog_Animation);
		this.categoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.categoryView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.categoryDialog.dismiss();
			}
		});
		this.categoryView.findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.categoryId = "";
				MeterListActivity2.this.typeLabel = "分类";
				MeterListActivity2.this.tv_type.setText(MeterListActivity2.this.typeLabel);
				MeterListActivity2.this.categoryAdapter.setSelectedId(-1);
				MeterListActivity2.this.categoryAdapter.notifyDataSetChanged();
				MeterListActivity2.this.scanRecords = new ArrayList();
				MeterListActivity2.this.loadScanPage(1);
				MeterListActivity2.this.categoryDialog.dismiss();
			}
		});
		RecyclerView categoryList = this.categoryView.findViewById(R.id.list);
		categoryList.setLayoutManager(new LinearLayoutManager(this));
		categoryList.setAdapter(this.categoryAdapter);
		this.categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
			public void onCategoryClick(View v, int position) {
				if (categoryAdapter.getData().get(position).getChildren().size() > 0) {
					ChildrenBean parent = categoryAdapter.getData().get(position);
					// expand or collapse the sub-categories below this item
					if (!parent.isOpen()) {
						// Children are inserted directly below the tapped parent, at position + 1.
						categoryAdapter.addData(parent.getChildren(), position + 1);
						parent.setOpen(true);
					} else if (parent.isOpen()) {
						// Collapses the whole expanded subtree; the returned row count, together
						// with the index just below the parent, is passed to removeData.
						int count = removeChildren(parent, true);
						categoryAdapter.removeData(position + 1, count);
					}
					// Expanding and collapsing both make the parent the active category filter.
					MeterListActivity2.this.categoryId = parent.getId() + "";
					MeterListActivity2.this.typeLabel = parent.getLabel();
					MeterListActivity2.this.tv_type.setText(MeterListActivity2.this.typeLabel);
					MeterListActivity2.this.categoryAdapter.setSelectedId(parent.getId());
					MeterListActivity2.this.categoryAdapter.notifyDataSetChanged();
					scanRecords = new ArrayList();
					loadScanPage(1);
				} else {
					MeterListActivity2.this.categoryId = categoryAdapter.getData().get(position).getId() + "";
					MeterListActivity2.this.typeLabel = categoryAdapter.getData().get(position).getLabel();
					MeterListActivity2.this.tv_type.setText(MeterListActivity2.this.typeLabel);
					MeterListActivity2.this.categoryAdapter.setSelectedId(categoryAdapter.getData().get(position).getId());
					MeterListActivity2.this.categoryAdapter.notifyDataSetChanged();
					scanRecords = new ArrayList();
					loadScanPage(1);
				}
			}
		});
	}

	/**
	 * Builds the centred confirmation dialog shown when a record has later scan records; its width
	 * is the screen width less 196 pixels. The confirm listener is attached later by
	 * showCancelConfirm with the tapped row's position. Cancel resets the row adapter's state and
	 * closes the dialog.
	 */
	private void initCancelConfirmDialog() {
		this.cancelConfirmView = View.inflate(this, R.layout.confirm_back, null);
		this.cancelConfirmDialog = new Dialog(this, R.style.BottomDialog);
		this.cancelConfirmDialog.setContentView(this.cancelConfirmView);
		ViewGroup.LayoutParams layoutParams = this.cancelConfirmView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - 196;
		this.cancelConfirmView.setLayoutParams(layoutParams);
		this.cancelConfirmDialog.getWindow().setGravity(Gravity.CENTER);
		this.cancelConfirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		this.cancelConfirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		((TextView) this.cancelConfirmView.findViewById(R.id.content)).setText("当前记录存在后续扫码记录,若要取消当前记录必须取消后续记录,是否确认取消？");
		this.cancelConfirmView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.scanRecordAdapter.resetState();
				MeterListActivity2.this.cancelConfirmDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the range picker bounded from 2020-01-01 to today. A chosen range is stored as
	 * start-of-day and end-of-day timestamps, so a start value S becomes "S 00:00:00". An empty
	 * start clears both ends and shows the placeholder text; either way page 1 is reloaded.
	 */
	private void initDatePicker() {
		String currentDate = DateUtils.getCurrentDate("-", "-", "");
		this.datePicker = new DateRangePicker(this, new DateRangePicker.DateRangeListener() {
			public void onDateRangeSelected(String startDate, String endDate) {
				MeterListActivity2.this.startDate = startDate + " 00:00:00";
				MeterListActivity2.this.endDate = endDate + " 23:59:59";
				// The check uses the raw start argument, so an empty choice undoes the time
				// suffixes written just above.
				if (StringUtils.isEmpty(startDate)) {
					MeterListActivity2.this.startDate = "";
					MeterListActivity2.this.endDate = "";
					MeterListActivity2.this.tv_date.setText("请选择日期");
				} else {
					MeterListActivity2.this.tv_date.setText(startDate + "至" + endDate);
				}
				MeterListActivity2.this.scanRecords = new ArrayList<ScanMeterRecordBean.DataBean>();
				MeterListActivity2.this.loadScanPage(1);
			}
		}, "2020-01-01", currentDate, "开始时间", "结束时间");
		this.datePicker.setCancelable(true);
		this.datePicker.setScrollLoop(false);
		this.datePicker.setCanShowAnim(true);
	}

	@OnClick({R.id.type})
	public void type() {
		this.categoryDialog.show();
	}

	/**
	 * processList is empty for roles other than 1 and 2, and also when no processes were returned,
	 * so those users only get the toast.
	 */
	@OnClick({R.id.process})
	public void tv_process() {
		if (this.processList.size() > 0) {
			selectProcess();
		} else {
			ToastUtils.show("暂无工序！");
		}
	}

	/**
	 * Shows the completion popup below its toolbar item, 135 pixels to the left and 10 pixels
	 * lower, and dims the window to half opacity until the popup's dismiss listener restores it.
	 */
	@OnClick({R.id.payed})
	public void payed() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.payedPopup.showAsDropDown(this.tv_payed, -135, 10, Gravity.BOTTOM);
		}
		setWindowAlpha(0.5f);
		this.payedPopup.update();
	}

	/**
	 * Flips the sort direction and its arrow icon; any value other than "asc" becomes "asc". The
	 * list restarts at page 1.
	 */
	@OnClick({R.id.order})
	public void order() {
		if (this.sortOrder.equals("asc")) {
			this.sortOrder = "desc";
			this.iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_down));
		} else {
			this.sortOrder = "asc";
			this.iv_order.setImageDrawable(getResources().getDrawable(R.mipmap.order_up));
		}
		this.scanRecords = new ArrayList<>();
		loadScanPage(1);
	}

	@OnClick({R.id.sort})
	public void sort() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.sortPopup.showAsDropDown(this.tv_sort, -135, 10, Gravity.BOTTOM);
		}
		setWindowAlpha(0.5f);
		this.sortPopup.update();
	}

	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Opens the range picker on the stored dates, cutting each "date time" value at its first
	 * space, and falls back to today's date when no range is set.
	 */
	@OnClick({R.id.date})
	public void date() {
		String currentDate;
		if (StringUtils.isEmpty(this.startDate)) {
			currentDate = DateUtils.getCurrentDate("-", "-", "-");
		} else {
			currentDate = this.startDate.substring(0, this.startDate.indexOf(" "));
		}
		this.datePicker.show(
				StringUtils.isEmpty(this.startDate) ? DateUtils.getCurrentDate("-", "-", "") : this.startDate.substring(0, this.startDate.indexOf(" ")),
				StringUtils.isEmpty(this.endDate) ? DateUtils.getCurrentDate("-", "-", "") : this.endDate.substring(0, this.endDate.indexOf(" ")),
				currentDate,
				0
		);
	}

	public void back(View view) {
		finish();
	}

	/**
	 * The button that leads here is shown only when the "meterScanSearch" permission exists (see
	 * onCreate).
	 */
	@OnClick({R.id.scan_search})
	public void scan_search() {
		startActivity(new Intent(this, ScanSearchActivity.class));
	}

	@OnClick({R.id.select})
	public void select() {
		this.selectMeterDialog.show();
	}

	@OnClick({R.id.print})
	public void print() {
		this.printDialog.show();
	}

	/**
	 * Clears every selected label, both in the list sent to the server and in the label adapter's
	 * checked state, then reloads page 1.
	 */
	@OnClick({R.id.ic_down})
	public void ic_down() {
		this.selectedLabels = new ArrayList<>();
		this.labelListAdapter.setClearSelection(true);
		this.labelListAdapter.notifyDataSetChanged();
		this.scanRecords = new ArrayList<>();
		loadScanPage(1);
	}

	/**
	 * Wraps the current process name and id in a bean and passes it to the picker's show method.
	 */
	public void selectProcess() {
		CompanyAccountBean bean = new CompanyAccountBean();
		bean.setName(this.processName);
		bean.setId(this.processId);
		this.companyAccountPicker.show(bean);
	}

	/**
	 * Loads the process list once for roles 1 and 2. A non-empty result adds the "all processes"
	 * entry and the returned processes to processList, selects the first entry and creates the
	 * picker. An empty result shows a toast and no picker is created, which matches the size check
	 * in tv_process.
	 */
	public void loadProcesses(String token, String ntId, String name, String start, String end) {
		BaseHttpObserver.disposeObserver(this.processObserver);
		this.processObserver = new BaseHttpObserver<List<ProcessBean>>() {
			public void next(List<ProcessBean> beanList, int count) {
				if (beanList.size() > 0) {
					CompanyAccountBean allBean = new CompanyAccountBean();
					allBean.setId("");
					allBean.setName("全部工序");
					MeterListActivity2.this.processList.add(allBean);
					for (ProcessBean bean : beanList) {
						CompanyAccountBean account = new CompanyAccountBean();
						account.setId(bean.getId() + "");
						account.setName(bean.getName());
						MeterListActivity2.this.processList.add(account);
					}
					// Entry 0 is the "all" item with an empty id, so the first record loads are
					// not narrowed by process.
					MeterListActivity2.this.processId = MeterListActivity2.this.processList.get(0).getId();
					MeterListActivity2.this.processName = MeterListActivity2.this.processList.get(0).getName();
					showProcessPicker();
				} else {
					ToastUtils.show("暂无工序！");
				}
			}
			public void complete() {}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		MeterManagerModel.getInstance().listProcess(token, ntId, name, start, end, this.processObserver);
	}

	/**
	 * Loads one page of products into the picker and stores the page number for load-more. A
	 * non-empty page is appended to productList and the list is shown; an empty page hides the
	 * list and shows the empty view.
	 */
	public void loadProducts(String token, String cmp, int page, String limit, String keyword, String size) {
		BaseHttpObserver.disposeObserver(this.productObserver);
		this.productObserver = new BaseHttpObserver<List<OrderByWarehouseBean>>() {
			// The callback's second parameter is named total and shadows the activity's total
			// field, so the assignment below stores the product count, not the record count.
			public void next(List<OrderByWarehouseBean> productBeanList, int total) {
				MeterListActivity2.this.productPage = page;
				if (productBeanList.size() > 0) {
					MeterListActivity2.this.productTotal = total;
					for (OrderByWarehouseBean bean2 : productBeanList) {
						MeterListActivity2.this.productList.add(bean2);
						MeterListActivity2.this.selectProductAdapter.setData(MeterListActivity2.this.productList);
						MeterListActivity2.this.selectProductAdapter.notifyDataSetChanged();
					}
					MeterListActivity2.this.productListView.setVisibility(View.VISIBLE);
					MeterListActivity2.this.productEmptyView.setVisibility(View.GONE);
					return;
				}
				MeterListActivity2.this.productListView.setVisibility(View.GONE);
				MeterListActivity2.this.productEmptyView.setVisibility(View.VISIBLE);
			}
			public void complete() {}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		// The trailing "" is passed for the last filter argument of listProductW.
		OrderManagerModel.getInstance().listProductW(token, cmp, "" + page, limit, keyword, size, "", this.productObserver);
	}

	/**
	 * Called from the label list adapter: a checked label is added and an unchecked one is removed
	 * (first equal entry only), and the list restarts at page 1.
	 */
	public void toggleLabel(String label, boolean isChecked) {
		if (isChecked) {
			this.selectedLabels.add(label);
		} else {
			this.selectedLabels.remove(label);
		}
		this.scanRecords = new ArrayList<>();
		loadScanPage(1);
	}

	/**
	 * Asks the server to cancel one record. A reply of "1" or "2" counts as done: the confirmation
	 * closes, the row state is reset and the list reloads. Any other reply opens the confirmation,
	 * whose confirm button re-sends the request for the same row with cancel set to "1".
	 */
	public void cancelScanRecord(String id, String cancel, final int position) {
		showProgress("");
		BaseHttpObserver.disposeObserver(this.actionObserver);
		this.actionObserver = new BaseHttpObserver<String>() {
			public void next(String s, int count) {
				if (s.equals("1") || s.equals("2")) {
					MeterListActivity2.this.cancelConfirmDialog.dismiss();
					MeterListActivity2.this.scanRecordAdapter.resetState();
					ToastUtils.show("取消成功！");
					MeterListActivity2.this.scanRecords = new ArrayList<>();
					MeterListActivity2.this.loadScanPage(1);
					return;
				}
				// later scan records exist: ask before cancelling them too
				showCancelConfirm(position);
			}
			public void complete() {
				MeterListActivity2.this.dismissProgress();
			}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		MeterManagerModel.getInstance().cancelQrCodeScanRecord(this.token, id, cancel, this.actionObserver);
	}

	/**
	 * Replaces the confirm listener each time so it captures the current row position; the record
	 * id is read from the adapter at click time.
	 */
	private void showCancelConfirm(int position) {
		this.cancelConfirmView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MeterListActivity2.this.cancelScanRecord(scanRecordAdapter.getData().get(position).getId() + "", "1", position);
			}
		});
		this.cancelConfirmDialog.show();
	}

	/**
	 * Sends the tag-print request for the given label value; on success it shows a toast and
	 * reloads page 1.
	 */
	public void printNeedTag(String useLabel) {
		showProgress("");
		BaseHttpObserver.disposeObserver(this.actionObserver);
		this.actionObserver = new BaseHttpObserver<String>() {
			public void next(String s, int count) {
				ToastUtils.show("套袋码打印成功！");
				MeterListActivity2.this.scanRecords = new ArrayList<>();
				MeterListActivity2.this.loadScanPage(1);
			}
			public void complete() {
				MeterListActivity2.this.dismissProgress();
			}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		MeterManagerModel.getInstance().setNeedTprint(this.token, useLabel, this.actionObserver);
	}

	/**
	 * Fills the reused edit dialog from the record at position and wires its buttons and watchers
	 * to that row. The stored count is split into whole packs and loose parts of punit pairs each,
	 * and the total pairs shown in sumUnitTextView is the value sent on confirm. Listeners are
	 * replaced on every call so each captures the current position.
	 */
	public void showMeterEdit(final int position) {
		((TextView) this.meterEditView.findViewById(R.id.pname)).setText(this.scanRecordAdapter.getData().get(position).getPname());
		this.packJianText.setText(this.scanRecordAdapter.getData().get(position).getPacking());
		this.packShuangText.setText(this.scanRecordAdapter.getData().get(position).getPacking());
		this.packShuang2Text.setText(this.scanRecordAdapter.getData().get(position).getPacking());
		((TextView) this.meterEditView.findViewById(R.id.number)).setText(this.scanRecordAdapter.getData().get(position).getPnumber() + " | " + this.scanRecordAdapter.getData().get(position).getPunit() + this.scanRecordAdapter.getData().get(position).getBasePack() + "/" + this.scanRecordAdapter.getData().get(position).getPacking());
		((TextView) this.meterEditView.findViewById(R.id.select)).setText((StringUtils.isEmpty(this.scanRecordAdapter.getData().get(position).getColor()) ? "默认" : this.scanRecordAdapter.getData().get(position).getColor()) + "/" + (StringUtils.isEmpty(this.scanRecordAdapter.getData().get(position).getSize()) ? "默认" : this.scanRecordAdapter.getData().get(position).getSize()));
		final EditText priceEdit = this.meterEditView.findViewById(R.id.price);
		final RelativeLayout priceLayout = this.meterEditView.findViewById(R.id.rv_price1);
		final View priceView = this.meterEditView.findViewById(R.id.line);
		// An empty price1 hides its row and leaves the box empty; otherwise the value is rounded
		// and formatted for editing.
		if (StringUtils.isEmpty(this.scanRecordAdapter.getData().get(position).getPrice1())) {
			priceEdit.setText("");
			priceLayout.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
		} else {
			priceEdit.setText(StringUtils.format(StringUtils.round(Float.parseFloat(this.scanRecordAdapter.getData().get(position).getPrice1()))));
			priceLayout.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.VISIBLE);
		}
		final EditText price2Edit = this.meterEditView.findViewById(R.id.price2);
		final RelativeLayout price2Layout = this.meterEditView.findViewById(R.id.rv_price2);
		final View price2View = this.meterEditView.findViewById(R.id.view);
		// price2 is checked only for null, so an empty string still reaches Float.parseFloat.
		if (this.scanRecordAdapter.getData().get(position).getPrice2() != null) {
			price2Edit.setText(StringUtils.format(StringUtils.round(Float.parseFloat(this.scanRecordAdapter.getData().get(position).getPrice2()))));
			price2Layout.setVisibility(View.VISIBLE);
			price2View.setVisibility(View.VISIBLE);
		} else {
			price2Edit.setText("");
			price2Layout.setVisibility(View.GONE);
			price2View.setVisibility(View.GONE);
		}
		// Only the pairs section stays visible; the amount and parts rows are hidden but still
		// filled and wired below.
		final LinearLayout unit2Layout = this.meterEditView.findViewById(R.id.lv2);
		final LinearLayout unit3Layout = this.meterEditView.findViewById(R.id.lv3);
		final LinearLayout unit1Layout = this.meterEditView.findViewById(R.id.unit_shuang);
		unit2Layout.setVisibility(View.GONE);
		unit3Layout.setVisibility(View.GONE);
		unit1Layout.setVisibility(View.VISIBLE);
		// Example: a stored unit of 25 with punit 12 gives amount 25 / 12 = 2 and parts 25 % 12 =
		// 1. The sign is dropped by Math.abs, and a punit of zero makes the division throw
		// ArithmeticException.
		final int unit = Math.abs(this.scanRecordAdapter.getData().get(position).getUnit());
		final int amount = unit / this.scanRecordAdapter.getData().get(position).getPunit();
		final int parts = unit % this.scanRecordAdapter.getData().get(position).getPunit();
		final TextView sumUnitTextView = this.meterEditView.findViewById(R.id.sum_unit);
		final EditText amountEdit = this.meterEditView.findViewById(R.id.amount);
		final EditText partsEdit = this.meterEditView.findViewById(R.id.part);
		// Detaching the previous record's watchers first means the setText calls below do not fire
		// watchers still bound to the old position.
		amountEdit.removeTextChangedListener(this.amountWatcher);
		partsEdit.removeTextChangedListener(this.partsWatcher);
		amountEdit.setText("" + amount);
		this.meterEditView.findViewById(R.id.jian1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// parseInt needs a number in the box, and values under zero are refused with a
				// toast.
				int value = Integer.parseInt(amountEdit.getText().toString()) - 1;
				if (value < 0) {
					ToastUtils.show("数量不可小于0！");
				} else {
					amountEdit.setText(value + "");
					// Total pairs = punit × packs + parts, so 12 × 1 + 1 = 13 after stepping from
					// 2 packs down to 1.
					sumUnitTextView.setText(scanRecordAdapter.getData().get(position).getPunit() * value + Integer.parseInt(partsEdit.getText().toString()) + "");
				}
			}
		});
		this.meterEditView.findViewById(R.id.add1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int value = Integer.parseInt(amountEdit.getText().toString()) + 1;
				amountEdit.setText(value + "");
				sumUnitTextView.setText(scanRecordAdapter.getData().get(position).getPunit() * value + Integer.parseInt(partsEdit.getText().toString()) + "");
			}
		});
		partsEdit.setText(parts + "");
		this.meterEditView.findViewById(R.id.jian2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same rule for loose parts: they cannot go below zero, and the total is
				// recomputed as packs × punit + parts.
				int value = Integer.parseInt(partsEdit.getText().toString()) - 1;
				if (value < 0) {
					ToastUtils.show("数量不可小于0！");
				} else {
					partsEdit.setText(value + "");
					sumUnitTextView.setText((Integer.parseInt(amountEdit.getText().toString()) * scanRecordAdapter.getData().get(position).getPunit() + value) + "");
				}
			}
		});
		this.meterEditView.findViewById(R.id.add2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int value = Integer.parseInt(partsEdit.getText().toString()) + 1;
				partsEdit.setText(value + "");
				sumUnitTextView.setText((Integer.parseInt(amountEdit.getText().toString()) * scanRecordAdapter.getData().get(position).getPunit() + value) + "");
			}
		});
		final EditText shuangEdit = this.meterEditView.findViewById(R.id.shuang);
		shuangEdit.setText(unit + "");
		this.meterEditView.findViewById(R.id.jian3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty pairs box counts as 0 for the step buttons.
				int value = (StringUtils.isEmpty(shuangEdit.getText().toString()) ? 0 : Integer.parseInt(shuangEdit.getText().toString())) - 1;
				if (value < 0) {
					ToastUtils.show("数量不可小于0！");
				} else {
					shuangEdit.setText(value + "");
					sumUnitTextView.setText(value + "");
				}
			}
		});
		this.meterEditView.findViewById(R.id.add3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int value = (StringUtils.isEmpty(shuangEdit.getText().toString()) ? 0 : Integer.parseInt(shuangEdit.getText().toString())) + 1;
				shuangEdit.setText(value + "");
				sumUnitTextView.setText(value + "");
			}
		});
		// Typing in the pack box recomputes the total; empty text leaves the last total in place,
		// and an empty parts box counts as 0.
		amountEdit.addTextChangedListener(this.amountWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringUtils.isEmpty(s + "")) {
					sumUnitTextView.setText(scanRecordAdapter.getData().get(position).getPunit() * Integer.parseInt(s + "") + (StringUtils.isEmpty(partsEdit.getText().toString()) ? 0 : Integer.parseInt(partsEdit.getText().toString())) + "");
				}
			}
			public void afterTextChanged(Editable s) {}
		});
		partsEdit.addTextChangedListener(this.partsWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing in the parts box recomputes the total from the current pack count.
				if (!StringUtils.isEmpty(s + "")) {
					sumUnitTextView.setText((Integer.parseInt(amountEdit.getText().toString()) * scanRecordAdapter.getData().get(position).getPunit() + Integer.parseInt(s + "")) + "");
				}
			}
			public void afterTextChanged(Editable s) {}
		});
		shuangEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typed pair counts are copied straight into the total; empty text leaves the
				// previous total.
				if (!StringUtils.isEmpty(s + "")) {
					sumUnitTextView.setText(s + "");
				}
			}
			public void afterTextChanged(Editable s) {}
		});
		// Starts the total at the record's stored count, after the initial box values have been
		// written.
		sumUnitTextView.setText(unit + "");
		this.meterEditView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends both prices, the total from sumUnitTextView and the row's pid and spid to
				// editScanRecord.
				editScanRecord(MeterListActivity2.this.token, scanRecordAdapter.getData().get(position).getId(), priceEdit.getText().toString(), price2Edit.getText().toString(), sumUnitTextView.getText().toString(), scanRecordAdapter.getData().get(position).getPid(), scanRecordAdapter.getData().get(position).getSpid());
			}
		});
		this.meterEditDialog.show();
	}

	/**
	 * Saves an edited record; on success it shows a toast, reloads page 1 and closes the editor.
	 */
	public void editScanRecord(String token, String id, String price1, String price2, String count, String pid, String spid) {
		showProgress("");
		BaseHttpObserver.disposeObserver(this.actionObserver);
		this.actionObserver = new BaseHttpObserver<String>() {
			public void next(String s, int count) {
				ToastUtils.show("编辑成功！");
				MeterListActivity2.this.scanRecords = new ArrayList<>();
				MeterListActivity2.this.loadScanPage(1);
				MeterListActivity2.this.meterEditDialog.dismiss();
			}
			public void complete() {
				MeterListActivity2.this.dismissProgress();
			}
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		MeterManagerModel.getInstance().editQrCodeScanRecord(token, id, price1, price2, count, pid, spid, this.actionObserver);
	}

	/**
	 * Binds the views, reads the saved session and display settings, and sets the start range. It
	 * then builds every popup and dialog before any loader that fills them is called. The final
	 * loadScanPage(1) needs the filter drawer's text boxes, so initSelectMeterDialog must stay
	 * ahead of it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meter_list2);
		ButterKnife.bind(this);
		this.cmp = SpUtils.getInstance(this).getString("shoes_cmp", "");
		// The token defaults to null when none is saved, and it is passed as is to every request.
		this.token = SpUtils.getInstance(this).getString("shoes_token", null);
		this.role = SpUtils.getInstance(this).getInt("shoes_role", 0);
		this.unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
		this.jianUnit = SpUtils.getInstance(this).getString("jian", "件");
		this.shuangUnit = SpUtils.getInstance(this).getString("shuang", "双");
		// "2" starts at the first day of the current month and ends today, "1" covers only today,
		// and "0" sets no date range; any other value leaves both dates empty and the label
		// untouched.
		String isDate = SpUtils.getInstance(this).getString("isDate", "2");
		String sDate;
		String eDate;
		if (isDate.equals("2")) {
			sDate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01";
			eDate = DateUtils.getCurrentDate("-", "-", "");
			this.startDate = sDate + " 00:00:00";
			this.endDate = eDate + " 23:59:59";
			tv_date.setText(sDate + "至" + eDate);
		} else if (isDate.equals("1")) {
			sDate = DateUtils.getCurrentDate("-", "-", "");
			eDate = DateUtils.getCurrentDate("-", "-", "");
			this.startDate = sDate + " 00:00:00";
			this.endDate = eDate + " 23:59:59";
			tv_date.setText(sDate + "至" + eDate);
		} else if (isDate.equals("0")) {
			this.startDate = "";
			this.endDate = "";
			tv_date.setText("");
		}
		initRefresh();
		initScanRecordList();
		initDatePicker();
		initCancelConfirmDialog();
		initLabelList();
		initCategoryDialog();
		initPayedPopup();
		initPrintDialog();
		initMeterEditDialog();
		initSortPopup();
		initSelectMeterDialog();
		loadPrintFooters(this.token);
		loadProductLabels(this.token, this.cmp);
		loadCategories(this.token, this.cmp);
		// Only roles 1 and 2 see the process filter, and only they trigger the process request.
		if (this.role == 1 || this.role == 2) {
			tv_process.setVisibility(View.VISIBLE);
			loadProcesses(this.token, "", "", "", "");
		} else {
			tv_process.setVisibility(View.GONE);
		}
		// The scan-search entry depends on the "meterScanSearch" permission.
		if (LocalPermissionRepository.getInstance().findByPermission("meterScanSearch") != null) {
			tv_scan_search.setVisibility(View.VISIBLE);
		} else {
			tv_scan_search.setVisibility(View.GONE);
		}
		// The first load starts from an empty list like every other page-1 load.
		this.scanRecords = new ArrayList<>();
		loadScanPage(1);
	}
}
