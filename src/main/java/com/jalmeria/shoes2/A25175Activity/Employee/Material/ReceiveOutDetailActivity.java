/*
 * Shows one material out-record, loaded by order id, and offers print, edit, delete or a lingliao
 * confirmation depending on the launch type and the stored permissions. onCreate reads the token
 * and intent extras, builds the product list and the bottom print dialog, and requests the print
 * footer. Each onResume clears LocalMPBean4Repository and reloads the detail, which refills the
 * adapter, the header texts and that repository. In the print dialog, chosen column keys go into
 * selectedColumns and footer lines into footerAdapter. Confirming saves both, and PrintActivity
 * starts only after the footer save succeeds.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuntong.a25175utils.MaxHeightRecyclerView;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Material.ProductListForReceiveOutAdapter;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175AppApplication;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.LableBean;
import com.jalmeria.shoes2.A25175Bean.Material.LocalMPBean4;
import com.jalmeria.shoes2.A25175Bean.Material.OutRecordDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.jalmeria.shoes2.cart.LocalMPBean4Repository;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class ReceiveOutDetailActivity extends BaseActivity {
	@BindView(R.id.productList)
	MaxHeightRecyclerView rv_productList;
	@BindView(R.id.number)
	TextView tv_number;
	@BindView(R.id.date)
	TextView tv_date;
	@BindView(R.id.empName)
	TextView tv_empName;
	@BindView(R.id.creatorName)
	TextView tv_creatorName;
	@BindView(R.id.totalprice)
	TextView tv_totalprice;
	@BindView(R.id.remark)
	TextView tv_remark;
	@BindView(R.id.lv_remark)
	RelativeLayout lv_remark;
	@BindView(R.id.lv_edit)
	LinearLayout lv_edit;
	@BindView(R.id.lv_delete)
	LinearLayout lv_delete;
	@BindView(R.id.toolbar)
	TextView tv_toolbar;
	@BindView(R.id.lv_bottom2)
	LinearLayout lv_bottom2;
	@BindView(R.id.lv_bottom)
	LinearLayout lv_bottom;
	@BindView(R.id.et_remark)
	EditText et_remark;
	@BindView(R.id.addProduct)
	TextView tv_addProduct;
	@BindView(R.id.print)
	TextView tv_print;
	@BindView(R.id.rv_sum)
	RelativeLayout rv_sum;
	@BindView(R.id.wname)
	TextView tv_wname;
	@BindView(R.id.lv_lingliao)
	LinearLayout lv_lingliao;
	@BindView(R.id.lingliao)
	TextView tv_lingliao;

	/**
	 * Read from the "shoes_token" preference in onCreate; null when that preference is absent.
	 */
	private String token;
	private String company;
	private String orderId;
	/**
	 * Launch extra: 1 hides print, edit and delete and shows the lingliao bar. Any other value,
	 * including the default 0, shows print and the permission-gated edit and delete rows.
	 */
	private int type;

	/**
	 * One observer per request kind. Each request method passes the previous one to
	 * BaseHttpObserver.disposeObserver before replacing it.
	 */
	private BaseHttpObserver<OutRecordDetailBean> detailObserver;
	private BaseHttpObserver<String> deleteObserver;
	private BaseHttpObserver<String> printObserver;
	private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
	private ProductListForReceiveOutAdapter productAdapter;
	/**
	 * Replaced by the server's line list on each successful detail load.
	 */
	private List<OutRecordDetailBean.DetailBean> details = new ArrayList<>();
	/**
	 * The last loaded record, passed whole to the edit screen; null until the first detail load
	 * succeeds.
	 */
	private OutRecordDetailBean outRecord;

	private Dialog printDialog;
	private View printView;
	private RecyclerView footerList;
	private PrintFooterAdapter footerAdapter;
	private TagFlowLayout labelLayout;
	/**
	 * Column keys from LableBean.getColumn, changed by tag selection and by updateSelectedColumn,
	 * then joined with commas into the print URL.
	 */
	private ArrayList<String> selectedColumns = new ArrayList<>();
	/**
	 * Set by loadPrintFooter to the first header's id, or to "1" when the list is empty; null
	 * until that response arrives.
	 */
	private String headInfoId;

	/**
	 * On success the screen returns RESULT_FIRST_USER with an empty intent and closes; on error
	 * only a toast is shown. The progress shown here is hidden in complete().
	 */
	private void deleteRecord(String token, String id) {
		showProgress("");
		BaseHttpObserver.disposeObserver(deleteObserver);
		deleteObserver = new BaseHttpObserver<String>() {
			@Override
			public void next(String s, int count) {
				Intent intent = new Intent();
				setResult(Activity.RESULT_FIRST_USER, intent);
				finish();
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
		MaterialManagerModel.getInstance().deleteOutRecord(token, id, deleteObserver);
	}

	/**
	 * Reads the bundled column list through the application's class loader and returns its whole
	 * text. Any exception, such as a null stream when the resource is absent, yields "[]", so the
	 * tag list is simply empty.
	 */
	private String readColumnsJson() {//读json文件
		try {
			String temp;
			int len;
			StringBuffer insql = new StringBuffer();
			InputStream in = A25175AppApplication.getInstance().getClass().getClassLoader().
					getResourceAsStream("assets/column_receive_out_detail.json");
			InputStreamReader inn = new InputStreamReader(in);
			// The 20-char buffer only sets how many reads are made; each chunk is appended in
			// order.
			char[] b = new char[20];
			while ((len = inn.read(b)) != -1) {
				temp = new String(b, 0, len);
				insql.append(temp);
			}
			in.close();
			return insql.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
			return "[]";
		}
	}

	/**
	 * On success the response drives the whole screen: the adapter rows, header texts, lingliao
	 * button state, remark row and the local repository copy.
	 */
	private void loadDetail(String token, String id) {
		showProgress("");
		BaseHttpObserver.disposeObserver(detailObserver);
		detailObserver = new BaseHttpObserver<OutRecordDetailBean>() {
			@Override
			public void next(OutRecordDetailBean outRecordDetailBean, int count) {
				outRecord = outRecordDetailBean;
				details = outRecordDetailBean.getDetail();
				productAdapter.setItems(details);
				productAdapter.notifyDataSetChanged();

				// An empty warehouse name is shown as "无".
				String wareName = StringUtils.isEmpty(outRecordDetailBean.getWareName()) ? "无" : outRecordDetailBean.getWareName();
				tv_wname.setText("出库仓库：" + wareName);

				tv_number.setText(outRecordDetailBean.getNumber());
				tv_date.setText(outRecordDetailBean.getDate());
				tv_creatorName.setText(outRecordDetailBean.getCreatorName());
				// Takes the absolute money sum, splits its formatted decimal string at the '.',
				// groups the integer part with formatThousands and appends the dot and fraction.
				// For example, if toDecimalString gives "1234.50", the text is
				// formatThousands(1234) followed by ".50". The formatted string must contain a
				// '.'.
				tv_totalprice.setText("合计：￥" + StringUtils.formatThousands(Long.parseLong(StringUtils.toDecimalString(StringUtils.formatDecimal(Math.abs(Float.parseFloat(outRecordDetailBean.getMoneySum())))).
						substring(0, StringUtils.toDecimalString(StringUtils.formatDecimal(Math.abs(Float.parseFloat(outRecordDetailBean.getMoneySum())))).indexOf(".")))) + StringUtils.toDecimalString(StringUtils.formatDecimal(Math.abs(Float.parseFloat(outRecordDetailBean.getMoneySum())))).substring(StringUtils.toDecimalString(StringUtils.formatDecimal(Math.abs(Float.parseFloat(outRecordDetailBean.getMoneySum())))).indexOf(".")));

				tv_empName.setText(StringUtils.isEmpty(outRecordDetailBean.getEmpName()) ? "无" : outRecordDetailBean.getEmpName());
				// The lingliao button stays enabled while either emp or date is empty. Once both
				// are present it is disabled and shows the done label.
				if (StringUtils.isEmpty(outRecordDetailBean.getEmp()) || StringUtils.isEmpty(outRecordDetailBean.getDate())) {
					tv_lingliao.setEnabled(true);
					tv_lingliao.setText("确认领料");
				} else {
					tv_lingliao.setEnabled(false);
					tv_lingliao.setText("已领料");
				}

				// The remark row is hidden entirely when there is no remark, rather than shown
				// blank.
				if (StringUtils.isEmpty(outRecordDetailBean.getRemark())) {
					lv_remark.setVisibility(View.GONE);
				} else {
					lv_remark.setVisibility(View.VISIBLE);
					tv_remark.setText(outRecordDetailBean.getRemark());
				}


				// 保存到本地
				for (OutRecordDetailBean.DetailBean b : outRecordDetailBean.getDetail()) {
					// Copies each line into a checked LocalMPBean4 and inserts it. An empty msid
					// becomes "0", and amount must parse as a float. onResume clears the
					// repository before its reload.
					LocalMPBean4 bean = new LocalMPBean4();
					bean.setPid(b.getMid());
					bean.setPrice(b.getPrice());
					bean.setSpid(StringUtils.isEmpty(b.getMsid()) ? "0" : b.getMsid());
					bean.setUnit(Float.parseFloat(b.getAmount()));
					bean.setRemark(b.getRemark());
					bean.setName(b.getMname());
					bean.setSpec1(b.getMspec1());
					bean.setSpec2(b.getMspec2());
					bean.setNumber(b.getMnumber());
					bean.setPacking(b.getPacking());
					bean.setInter(b.getInter());
					bean.setIsCheck(true);
					LocalMPBean4Repository.getInstance().insert(bean);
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
		MaterialManagerModel.getInstance().outRecordDetail(token, id, detailObserver);
	}

	/**
	 * Fills the dialog's footer list from the first returned header. No progress is shown and
	 * complete() does nothing.
	 */
	private void loadPrintFooter(String token) {
		BaseHttpObserver.disposeObserver(footerObserver);
		footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
			@Override
			public void next(List<HeadInfoBean> orderDetailBean, int count) {
				if (orderDetailBean.size() > 0) {
					headInfoId = orderDetailBean.get(0).getId() + "";
					footerAdapter.setFooters(orderDetailBean.get(0).getFooters());
					footerAdapter.notifyDataSetChanged();
				} else {
					// With no headers on the server, saving falls back to header id "1".
					headInfoId = "1";
				}
			}

			@Override
			public void complete() {

			}

			@Override
			public void error(ApiException e) {
				ToastUtils.show(e.toString());
			}
		};
		EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
	}

	/**
	 * The adapter gets a reference to this activity. Nested scrolling is off so the list moves
	 * with its parent instead of scrolling on its own.
	 */
	private void setupProductList() {
		productAdapter = new ProductListForReceiveOutAdapter(this);
		productAdapter.setReceiveOutActivity(this);
		rv_productList.setLayoutManager(new LinearLayoutManager(this));
		rv_productList.setAdapter(productAdapter);
		rv_productList.setNestedScrollingEnabled(false);
	}

	/**
	 * Builds the bottom print sheet once, reused by every print() call. It holds the editable
	 * footer list, the column tags read from JSON with their selection restored from preferences,
	 * and the confirm and close buttons.
	 */
	private void setupPrintDialog() {
		// 底部弹出框
		printView = View.inflate(this, R.layout.print_set, null);
		printDialog = new Dialog(this, R.style.BottomDialog);
		printDialog.setContentView(printView);
		TextView tv_title = printDialog.findViewById(R.id.tv_title);
		tv_title.setVisibility(View.GONE);
		EditText et_title = printDialog.findViewById(R.id.et_title);
		et_title.setVisibility(View.GONE);
		// The layout params exist only after setContentView has attached printView.
		ViewGroup.LayoutParams layoutParams = printView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels;
		// Full screen width and two thirds of the height; for example, 1920 px gives 1280.
		layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
		printView.setLayoutParams(layoutParams);
		printDialog.getWindow().setGravity(Gravity.BOTTOM);
		printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 页脚列表
		footerAdapter = new PrintFooterAdapter(this);
		footerList = printDialog.findViewById(R.id.list);
		footerList.setLayoutManager(new LinearLayoutManager(this));
		footerList.setAdapter(footerAdapter);
		footerList.setNestedScrollingEnabled(false);
		TextView tv_add = printDialog.findViewById(R.id.add);
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends an empty footer line for the user to fill in.
				footerAdapter.getFooters().add("");
				footerAdapter.notifyDataSetChanged();
			}
		});
		// 标签
		String string = readColumnsJson();
		Gson gson = new Gson();
		// Tag positions saved in preferences index into this list, so its order in the JSON must
		// stay stable.
		final List<LableBean> labels = gson.fromJson(string, new TypeToken<List<LableBean>>() {
		}.getType());
		final LayoutInflater mInflater = LayoutInflater.from(this);
		labelLayout = printDialog.findViewById(R.id.label_list);
		TagAdapter<LableBean> adapter = new TagAdapter<LableBean>(labels) {

			@Override
			public View getView(FlowLayout parent, int position, LableBean s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.lable_list2,
						labelLayout, false);
				tv.setText(s.getName());
				return tv;
			}

			@Override
			public void onSelected(int position, View view) {
				super.onSelected(position, view);
				// 添加选中项
				selectedColumns.add(labels.get(position).getColumn());
				System.out.println(selectedColumns.toString());
			}

			@Override
			public void unSelected(int position, View view) {
				super.unSelected(position, view);
				// 删除选中项
				selectedColumns.remove(labels.get(position).getColumn());
				System.out.println(selectedColumns.toString());
			}
		};
		labelLayout.setAdapter(adapter);
		// The selection is stored as a list's toString, for example "[0, 2, 5]". Stripping the
		// brackets and spaces leaves "0,2,5", which is parsed into tag positions.
		String printColumnss = SpUtils.getInstance(this).getString("receive_out_detail_print","");
		printColumnss = printColumnss.replace("[", "");
		printColumnss = printColumnss.replace("]", "");
		printColumnss = printColumnss.replace(" ", "");
		if (StringUtils.isEmpty(printColumnss)) {
			// With nothing saved, the first seven tag positions start selected.
			adapter.setSelectedList(0, 1, 2, 3, 4, 5, 6);
		} else {
			String[] printColumn = printColumnss.split(",");
			Set<Integer> set = new HashSet<>();
			for (String s : printColumn) {
				// Each piece must be an integer, since Integer.parseInt throws on anything else.
				set.add(Integer.parseInt(s));
			}
			adapter.setSelectedList(set);
		}

		// 确认
		TextView tv_confirm = printDialog.findViewById(R.id.confirm);
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Persists tag positions, not column keys, in the format read back during setup.
				SpUtils.getInstance(ReceiveOutDetailActivity.this).putString("receive_out_detail_print",
						labelLayout.getSelectedList().toString());
				// Footers are sent as a JSON array of strings, for example ["line one",""].
				JSONArray array = new JSONArray();
				for (int i = 0; i < footerAdapter.getFooters().size(); i++) {
					array.put(footerAdapter.getFooters().get(i));
				}
				System.out.println(array.toString());
				// Uses the headInfoId field, which is still null if the footer request has not
				// returned.
				savePrintFooter(token, headInfoId, array.toString());
			}
		});
		// 取消
		TextView tv_close = printDialog.findViewById(R.id.close);
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				printDialog.dismiss();
			}
		});
	}

	/**
	 * Saves the footers under the given header and, on success, closes the dialog and opens
	 * PrintActivity. The activity receives the built URL as "oid" and 3 as "type".
	 */
	private void savePrintFooter(final String token, String headInfoId, String footers) {
		BaseHttpObserver.disposeObserver(printObserver);
		printObserver = new BaseHttpObserver<String>() {
			@Override
			public void next(String s, int count) {
				printDialog.dismiss();
				Intent intent;
				String url = "https://print.example/shoes/emp/print/printRecordHead?id=" + orderId
						+ "&token=" + URLEncoder.encode(token) + "&template=1&columns="
						+ selectedColumns.toString().replace("[", "").replace("]", "").replace(" ", "");
				intent = new Intent(ReceiveOutDetailActivity.this, PrintActivity.class);
				intent.putExtra("oid", url);
				intent.putExtra("type", 3);
				ReceiveOutDetailActivity.this.startActivity(intent);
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
		EmployeeManagerModel.getInstance().setPrintFooter(token, headInfoId, footers, printObserver);
	}

	/**
	 * Adds or removes a column key in the same list the tags update. add does no duplicate check,
	 * so adding a key twice stores it twice.
	 */
	public void updateSelectedColumn(String column, boolean checked) {
		if (checked) {
			selectedColumns.add(column);
		} else {
			selectedColumns.remove(column);
		}
	}

	/**
	 * Closes the screen without setting a result.
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * Reloads the detail only for request code 1 and only when a result intent was returned.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 1) {
				loadDetail(token, orderId);
			}
		}
	}

	/**
	 * View binding must come before the visibility calls. setupPrintDialog must run before
	 * loadPrintFooter, because the footer callback writes into footerAdapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_out_detail);
		ButterKnife.bind(this);
		token = SpUtils.getInstance(this).getString("shoes_token", null);
		company = SpUtils.getInstance(this).getString("shoes_cmp", null);
		orderId = getIntent().getStringExtra("order_id");
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			tv_print.setVisibility(View.GONE);
			lv_delete.setVisibility(View.GONE);
			lv_edit.setVisibility(View.GONE);
			lv_lingliao.setVisibility(View.VISIBLE);
		} else {
			tv_print.setVisibility(View.VISIBLE);
			// A row shows only when a matching permission entry exists locally.
			if (LocalPermissionRepository.getInstance().findByPermission("receiveOutEdit") != null) {
				lv_edit.setVisibility(View.VISIBLE);
			} else {
				lv_edit.setVisibility(View.GONE);
			}
			if (LocalPermissionRepository.getInstance().findByPermission("receiveOutDelete") != null) {
				lv_delete.setVisibility(View.VISIBLE);
			} else {
				lv_delete.setVisibility(View.GONE);
			}
			lv_lingliao.setVisibility(View.GONE);
		}

		details = new ArrayList<>();
		setupProductList();
		setupPrintDialog();
		// The footer loads once per creation, while the detail reloads in onResume.
		loadPrintFooter(token);
	}

	/**
	 * Clearing before reloading stops the repository from collecting lines across repeated
	 * resumes, for example after returning from the edit screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LocalMPBean4Repository.getInstance().deleteAll();
		loadDetail(token, orderId);
	}

	/**
	 * Returns this order's id as "id" with RESULT_FIRST_USER and closes the screen.
	 */
	@OnClick(R.id.lingliao)
	public void lingliao() {
		Intent intent = new Intent();
		intent.putExtra("id", orderId);
		setResult(Activity.RESULT_FIRST_USER, intent);
		finish();
	}

	/**
	 * The permission is checked again at click time, not only through row visibility. outRecord is
	 * null if the detail has not loaded yet.
	 */
	@OnClick(R.id.edit)
	public void edit() {
		if (LocalPermissionRepository.getInstance().findByPermission("receiveOutEdit") != null) {
			Intent intent = new Intent(this, EditReceiveOutActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("bean", outRecord);
			startActivity(intent);
		} else {
			ToastUtils.show("没有权限！");
		}
	}

	/**
	 * Calls deleteRecord straight away when the permission exists, with no confirmation step.
	 */
	@OnClick(R.id.delete)
	public void delete() {
		if (LocalPermissionRepository.getInstance().findByPermission("receiveOutDelete") != null) {
			deleteRecord(token, orderId);
		} else {
			ToastUtils.show("没有权限！");
		}

	}

	/**
	 * Shows the sheet built in onCreate with the last footers and tag selection.
	 */
	@OnClick(R.id.print)
	public void print() {
		printDialog.show();
	}
}
