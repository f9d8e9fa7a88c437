/*
 * Shows one production plan. onCreate reads the stored token and unit label and the order id and
 * list bean from the intent. It hides the edit, delete and print actions that the local permission
 * store does not grant, and builds the delete and print dialogs. Each onResume empties the
 * EPlanProductBean2 repository and starts two requests. The footer request fills the print
 * dialog's list; the plan detail request refills the repository from the plan items, fills the
 * header views and builds one tab per product. Deleting returns result code 1 and closes;
 * confirming the print dialog saves the footer lines, then opens PrintActivity.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Plan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.A25175Activity.Employee.Print.PrintActivity;
import com.jalmeria.shoes2.A25175Adapter.Account.FragmentAdapter2;
import com.jalmeria.shoes2.A25175Adapter.Print.PrintFooterAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EPlanProductBean2;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanBean;
import com.jalmeria.shoes2.A25175Bean.Product.PlanDetailBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Fragment.Employee.Plan.ProductOfPrdFragment;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.EmployeeManagerModel;
import com.jalmeria.shoes2.A25175Http.model.impl.ProductManagerModel;
import com.jalmeria.shoes2.cart.EPlanProductBean2Repository;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * description：计划详情
 */
public class PlanDetailActivity extends BaseActivity {

    /**
     * Both are read from shared preferences in onCreate; token is passed to every request, while
     * companyCode is not read again in this class.
     */
    private String token, companyCode;

    /**
     * Plan id from the "order_id" intent extra, used to load, delete and print the plan.
     */
    private String orderId;

    /**
     * List bean passed as the "bean" extra; showPlanDetail takes the generated and completed
     * counts from it rather than from the loaded detail, so onResume does not refresh these two
     * figures.
     */
    private PlanBean.DataBean planData;

    @BindView(R.id.number)
    TextView tv_number;
    @BindView(R.id.sumTotalUnit)
    TextView tv_sumTotalUnit;
    @BindView(R.id.sumGeneratedUnit)
    TextView tv_sumGeneratedUnit;
    @BindView(R.id.sumCompletedUnit)
    TextView tv_sumCompletedUnit;
    @BindView(R.id.date)
    TextView tv_date;
    @BindView(R.id.empName)
    TextView tv_empName;
    @BindView(R.id.remark)
    TextView tv_remark;
    @BindView(R.id.lv_remark)
    RelativeLayout lv_remark;

    //tablayout
    @BindView(R.id.tablayout_course)
    TabLayout tablayout_course;
    @BindView(R.id.viewpager_course)
    ViewPager viewpager_course;

    private FragmentAdapter2 pagerAdapter;
    /**
     * Replaced by a new list on every setupTabs call, holding one ProductOfPrdFragment per product
     * tab.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.lv_delete)
    LinearLayout lv_delete;
    @BindView(R.id.lv_edit)
    LinearLayout lv_edit;
    @BindView(R.id.print)
    TextView tv_print;

    /**
     * deleteDialog and printDialog are built once in onCreate and reused for every show.
     */
    private Dialog purchaseDialog, deleteDialog, printDialog;
    private View purchaseView, deleteDialogView, printSetView;

    /**
     * Suffix appended to every unit count, read from the preference key "shuang" with "双" as the
     * fallback.
     */
    private String unitLabel;

    /**
     * Each observer is handed to BaseHttpObserver.disposeObserver before a new one replaces it, so
     * a repeated request of the same kind reuses one field.
     */
    private BaseHttpObserver<PlanDetailBean> planDetailObserver;
    private BaseHttpObserver<String> deleteObserver;
    private BaseHttpObserver<String> printObserver;
    /**
     * Last detail delivered by loadPlanDetail; edit passes it on, so it is null until the first
     * load succeeds.
     */
    private PlanDetailBean planDetail;

    private PrintFooterAdapter footerAdapter;
    private RecyclerView footerList;
    private BaseHttpObserver<List<HeadInfoBean>> footerObserver;
    /**
     * Id sent with the footer lines when saving; it comes from the first footer record, or is "1"
     * when the server returns none.
     */
    private String headInfoId;
    private TagFlowLayout labelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        ButterKnife.bind(this);

        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", null);

        unitLabel = SpUtils.getInstance(this).getString("shuang", "双");

        orderId = getIntent().getStringExtra("order_id");
        planData = (PlanBean.DataBean) getIntent().getSerializableExtra("bean");

        // Each action stays visible only when the permission store returns an entry for its key; a
        // null lookup sets GONE, so the action takes no layout space.
        if (LocalPermissionRepository.getInstance().findByPermission("planEdit") != null) {
            lv_edit.setVisibility(View.VISIBLE);
        } else
            lv_edit.setVisibility(View.GONE);

        if (LocalPermissionRepository.getInstance().findByPermission("planDelete") != null) {
            lv_delete.setVisibility(View.VISIBLE);
        } else
            lv_delete.setVisibility(View.GONE);

        if (LocalPermissionRepository.getInstance().findByPermission("planPrint") != null) {
            tv_print.setVisibility(View.VISIBLE);
        } else
            tv_print.setVisibility(View.GONE);

        // Both dialogs are built here, before the first onResume, so footerAdapter already exists
        // when the footer response arrives.
        initDeleteDialog();
        initPrintDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared first so that after the load below the repository holds just this plan's current
        // items, not items added on an earlier visit.
        EPlanProductBean2Repository.getInstance().deleteAll();

        loadPrintFooter(token);

        loadPlanDetail(token, orderId);

    }

    /**
     * Deletes the plan on the server. On success it sets result code 1 with an empty intent and
     * finishes, so the caller can tell a deletion from a plain back press. An error shows a toast
     * and keeps the screen open.
     */
    private void deletePlan2(String token, String orderId) {
        showProgress("");
        BaseHttpObserver.disposeObserver(deleteObserver);
        deleteObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String obj, int count) {
                Intent intent = new Intent();
                setResult(1, intent);
                finish();
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        ProductManagerModel.getInstance().deletePlan(token, orderId, deleteObserver);
    }

    /**
     * Only the first header record is used: its id goes to headInfoId and its footer lines replace
     * the adapter data. An empty list leaves the adapter as it was and falls back to id "1".
     */
    private void loadPrintFooter(String token) {
        BaseHttpObserver.disposeObserver(footerObserver);
        footerObserver = new BaseHttpObserver<List<HeadInfoBean>>() {
            @Override
            public void next(List<HeadInfoBean> obj, int count) {
                if (obj.size() > 0) {
                    headInfoId = obj.get(0).getId() + "";
                    footerAdapter.setData(obj.get(0).getFooters());
                    footerAdapter.notifyDataSetChanged();
                } else {
                    headInfoId = "1";
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().getPrintFooter(token, footerObserver);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Opens EditPlanActivity with the loaded detail under the "bean" extra; when the user comes
     * back, onResume reloads the plan.
     */
    @OnClick(R.id.edit)
    public void edit() {
        Intent intent = new Intent(this, EditPlanActivity.class);
        intent.putExtra("bean", planDetail);
        startActivity(intent);
    }

    /**
     * Builds the centred confirmation dialog once. Its width is the screen width minus 196 pixels,
     * e.g. 1080 − 196 = 884 on a 1080-pixel-wide screen. Only cancel is wired here; confirm is
     * wired in showDeleteConfirm.
     */
    private void initDeleteDialog() {
        deleteDialogView = View.inflate(this, R.layout.confirm_back, null);
        deleteDialog = new Dialog(this, R.style.BottomDialog);
        deleteDialog.setContentView(deleteDialogView);
        ViewGroup.LayoutParams layoutParams2 = deleteDialogView.getLayoutParams();
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels - 196;
        deleteDialogView.setLayoutParams(layoutParams2);
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_content = deleteDialogView.findViewById(R.id.content);
        tv_content.setText("是否删除？\n\n注意：删除后不可恢复。");

        TextView tv_cancle = deleteDialogView.findViewById(R.id.cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

    }

    @OnClick(R.id.delete)
    public void delete() {
        showDeleteConfirm();
    }

    /**
     * The confirm listener is set again on each show and replaces the previous one; it reads the
     * token and orderId fields when clicked.
     */
    private void showDeleteConfirm() {
        TextView tv_confirm = deleteDialogView.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePlan2(token, orderId);
            }
        });
        deleteDialog.show();
    }

    @OnClick(R.id.caigou)
    public void caigou() {
    }

    @OnClick(R.id.lingliao)
    public void lingliao() {
    }

    /**
     * Sets up a full-width dialog anchored to the bottom of the screen, using the popup_caigou
     * layout on a transparent background.
     */
    private void initPurchaseDialog() {
        purchaseView = View.inflate(this, R.layout.popup_caigou, null);
        purchaseDialog = new Dialog(this, R.style.BottomDialog);
        purchaseDialog.setContentView(purchaseView);
        ViewGroup.LayoutParams layoutParams = purchaseView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        purchaseView.setLayoutParams(layoutParams);
        purchaseDialog.getWindow().setGravity(Gravity.BOTTOM);
        purchaseDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Builds the print dialog with its title row hidden. The view spans the full width and two
     * thirds of the height, e.g. 1920 × 2 / 3 = 1280 pixels on a 1920-pixel-tall screen. A list of
     * editable footer lines is backed by footerAdapter.
     */
    private void initPrintDialog() {
        printSetView = View.inflate(this, R.layout.print_set, null);
        printDialog = new Dialog(this, R.style.BottomDialog);
        printDialog.setContentView(printSetView);
        printDialog.<TextView>findViewById(R.id.tv_title).setVisibility(View.GONE);
        printDialog.<EditText>findViewById(R.id.et_title).setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = printSetView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        printSetView.setLayoutParams(layoutParams);
        printDialog.getWindow().setGravity(Gravity.BOTTOM);
        printDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        printDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        footerAdapter = new PrintFooterAdapter(this);
        footerList = printDialog.findViewById(R.id.list);
        footerList.setLayoutManager(new LinearLayoutManager(this));
        footerList.setAdapter(footerAdapter);
        footerList.setNestedScrollingEnabled(false);
        TextView tv_add = printDialog.findViewById(R.id.add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty footer line to the adapter's own list, so the new line is
                // included in what confirm sends.
                footerAdapter.getData().add("");
                footerAdapter.notifyDataSetChanged();
            }
        });
        labelList = printDialog.findViewById(R.id.label_list);
        TextView tv_confirm = printDialog.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies every footer line, empty ones included, into a JSON array in list order
                // and sends its text form as the footer.
                JSONArray footerArr = new JSONArray();
                for (int i = 0; i < footerAdapter.getData().size(); i++) {
                    footerArr.put(footerAdapter.getData().get(i));
                }
                System.out.println(footerArr.toString());
                savePrintFooter(token, headInfoId, footerArr.toString());
            }
        });
        TextView tv_close = printDialog.findViewById(R.id.close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printDialog.dismiss();
            }
        });
    }

    /**
     * Saves the footer lines under headInfoId. Only after the save succeeds does it close the
     * dialog and start PrintActivity. It passes type 3 and a print address carrying the plan id,
     * the URL-encoded token, template 1 and an empty column list.
     */
    private void savePrintFooter(String token, String headInfoId, String footer) {
        BaseHttpObserver.disposeObserver(printObserver);
        printObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String obj, int count) {
                printDialog.dismiss();
                String url = "http://app.example/shoes/emp/print/printPlan?" +
                        "id=" + orderId +
                        "&token=" + URLEncoder.encode(token) +
                        "&template=" + 1 +
                        "&columns=";
                Intent intent = new Intent(PlanDetailActivity.this, PrintActivity.class);
                intent.putExtra("oid", url);
                intent.putExtra("type", 3);
                startActivity(intent);
            }

            @Override
            public void complete() {
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        EmployeeManagerModel.getInstance().setPrintFooter(token, headInfoId, footer, printObserver);
    }

    /**
     * pcString and items must have the same length, because tab i shows items.get(i);
     * showPlanDetail builds them side by side. The adapter gets the same titles, and
     * setupWithViewPager links tab selection with page swipes. This method also closes the
     * progress indicator opened by loadPlanDetail.
     */
    public void setupTabs(String[] pcString, List<PlanDetailBean.ProductBean> items) {
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < pcString.length; i++) {
            TabLayout.Tab tab = tablayout_course.newTab();
            tab.setTag(i);
            tab.setText(pcString[i]);
            tablayout_course.addTab(tab);
            ProductOfPrdFragment fragment = ProductOfPrdFragment.newInstance(items.get(i));
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentAdapter2(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(pcString);
        viewpager_course.setAdapter(pagerAdapter);
        tablayout_course.setupWithViewPager(viewpager_course, false);
        dismissProgress();
    }

    /**
     * The progress indicator shown here is closed by setupTabs after a successful load, or by
     * error.
     */
    private void loadPlanDetail(String token, String orderID) {
        showProgress("");
        BaseHttpObserver.disposeObserver(planDetailObserver);
        planDetailObserver = new BaseHttpObserver<PlanDetailBean>() {
            @Override
            public void next(PlanDetailBean detail, int count) {
                planDetail = detail;
                // Each plan item becomes one checked EPlanProductBean2 in the repository. unit is
                // a total and punit the count per pack, so unit is split into whole packs and a
                // remainder. For example, unit 25 with punit 12 gives amount 2 and part 1.
                for (PlanDetailBean.PlanItemsBean bean : detail.getPlanItems()) {
                    EPlanProductBean2 newbean = new EPlanProductBean2();
                    newbean.setName(bean.getPname());
                    newbean.setPid(bean.getPid());
                    newbean.setSpid(bean.getSpid());
                    newbean.setUnit(Integer.parseInt(bean.getUnit()));
                    newbean.setRemark("");
                    newbean.setNumber(bean.getPnumber());
                    newbean.setPunit(Integer.parseInt(bean.getPunit()));
                    newbean.setColor(bean.getColor());
                    newbean.setSize(bean.getSize());
                    int amount = Integer.parseInt(bean.getUnit()) / Integer.parseInt(bean.getPunit());
                    int part = Integer.parseInt(bean.getUnit()) % Integer.parseInt(bean.getPunit());
                    newbean.setAmount(amount);
                    newbean.setPart(part);
                    newbean.setShuang(Integer.parseInt(bean.getUnit()));
                    newbean.setIsCheck(true);
                    EPlanProductBean2Repository.getInstance().insert(newbean);
                }
                showPlanDetail(detail);
            }

            @Override
            public void complete() {
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
                dismissProgress();
            }
        };
        ProductManagerModel.getInstance().planDetail(token, orderID, planDetailObserver);
    }

    /**
     * Tab title i is the product number and name joined by " | "; only the total count comes from
     * the loaded detail.
     */
    private void showPlanDetail(PlanDetailBean detail) {
        tv_number.setText(detail.getNumber());

        tv_sumTotalUnit.setText(detail.getTotalUnit() + unitLabel);
        tv_sumGeneratedUnit.setText(planData.getGeneratedUnit() + unitLabel);
        tv_sumCompletedUnit.setText(planData.getCompletedUnit() + unitLabel);

        tv_date.setText(detail.getCdate());
        tv_empName.setText(detail.getCreator());
        // The remark row is shown only for a non-empty note; otherwise it is removed from the
        // layout.
        if (!StringUtils.isEmpty(detail.getNote())) {
            tv_remark.setText(detail.getNote());
            lv_remark.setVisibility(View.VISIBLE);
        } else
            lv_remark.setVisibility(View.GONE);

        List<String> p = new ArrayList<>();
        List<PlanDetailBean.ProductBean> pb = new ArrayList<>();
        for (int i = 0; i < detail.getProduct().size(); i++) {
            p.add(detail.getProduct().get(i).getPnumber() + " | " + detail.getProduct().get(i).getPname());
            pb.add(detail.getProduct().get(i));
        }
        setupTabs(p.toArray(new String[p.size()]), pb);

    }

    /**
     * Shows the dialog built in onCreate; its footer lines are those from the latest
     * loadPrintFooter plus any edits made since.
     */
    @OnClick(R.id.print)
    public void print() {
        printDialog.show();
    }

}
