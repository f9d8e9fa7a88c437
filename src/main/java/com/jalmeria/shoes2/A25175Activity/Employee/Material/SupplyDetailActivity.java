/*
 * Shows one supply record's details and lets the user open its account screen, edit it, or delete
 * it after a confirmation. onCreate reads the stored token plus the supply id and balance from the
 * launching intent, and builds the confirm dialog once. Each time the screen comes to the front,
 * onResume fetches the record through MaterialManagerModel. The result is kept in detailBean and
 * drawn by bindDetail. Edit and delete are gated by locally stored permissions, and a successful
 * delete finishes the screen with result code 2.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Material;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.statusbar.StatusBarUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.MaterialManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

public class SupplyDetailActivity extends BaseActivity {
    @BindView(R.id.cname)
    TextView tv_cname;
    @BindView(R.id.cinfo)
    TextView tv_cinfo;
    @BindView(R.id.bill)
    TextView tv_bill;
    @BindView(R.id.category)
    TextView tv_category;
    //备注
    @BindView(R.id.lv_remark)
    LinearLayout lv_remark;
    @BindView(R.id.remark)
    TextView tv_remark;
    //其他信息
    @BindView(R.id.contact)
    TextView tv_contact;
    @BindView(R.id.phone)
    TextView tv_phone;
    @BindView(R.id.mail)
    TextView tv_mail;
    @BindView(R.id.address)
    TextView tv_address;

    /**
     * Read once in onCreate. supplyId is the intent's cid extra and is reused by load, delete,
     * edit and account.
     */
    private String token, companyCode, supplyId;
    /**
     * The balance passed as the sum extra. bindDetail parses it as a float, so it must hold a
     * number.
     */
    private String sumAmount;
    /**
     * Stays null until the first load succeeds, and account() checks for that before using it.
     */
    private SupplyListBean.DataBean detailBean;
    private BaseHttpObserver<SupplyListBean.DataBean> detailObserver;
    private BaseHttpObserver<String> deleteObserver;
    /**
     * Built once by initDialog. showDeleteDialog only attaches the confirm handler and shows it.
     */
    private Dialog confirmDialog;
    private View confirmView;


    /**
     * Sends the delete request for cid. On success it closes the dialog and finishes with result
     * code 2 and an empty intent, so the caller can tell a deletion happened. On error it only
     * shows a toast and leaves the dialog open.
     */
    private void requestDelete(String token, String cid) {
        showProgress("");
        BaseHttpObserver.disposeObserver(deleteObserver);
        deleteObserver = new BaseHttpObserver<String>() {
            @Override
            public void next(String s, int count) {
                ToastUtils.showToast("删除成功！");
                confirmDialog.dismiss();
                Intent intent = new Intent();
                SupplyDetailActivity.this.setResult(2, intent);
                SupplyDetailActivity.this.finish();
            }

            @Override
            public void complete() {
                SupplyDetailActivity.this.dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        MaterialManagerModel.getInstance().deleteSupply(token, cid, deleteObserver);
    }

    private void loadDetail(String token, String ccmp, String cid) {
        showProgress("");
        // The previous detail observer is disposed first, since onResume calls this again on every
        // return to the screen.
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<SupplyListBean.DataBean>() {
            @Override
            public void next(SupplyListBean.DataBean dataBean, int count) {
                detailBean = dataBean;
                bindDetail(dataBean);
            }

            @Override
            public void complete() {
                SupplyDetailActivity.this.dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.showToast(e.toString());
            }
        };
        MaterialManagerModel.getInstance().supplyDetail(token, cid, detailObserver);
    }

    /**
     * Empty contact, phone and mail values fall back to the placeholder 无.
     */
    private void bindDetail(SupplyListBean.DataBean detailBean) {
        tv_contact.setText(StringUtils.isEmpty(detailBean.getContact()) ? "无" : detailBean.getContact());
        tv_phone.setText(StringUtils.isEmpty(detailBean.getPhone()) ? "无" : detailBean.getPhone());
        tv_mail.setText(StringUtils.isEmpty(detailBean.getMail()) ? "无" : detailBean.getMail());

        // district is a list. Its toString form has the brackets and commas stripped, so [A, B, C]
        // becomes A B C, followed by a space and the street address. With an empty list only the
        // address, or 无, is shown.
        if (detailBean.getDistrict().size() > 0) {
            String address = detailBean.getDistrict().toString().replace(",", "").replace("[", "").replace("]", "") + " " + detailBean.getAddress();
            tv_address.setText(address);
        } else {
            tv_address.setText(StringUtils.isEmpty(detailBean.getAddress()) ? "无" : detailBean.getAddress());
        }

        tv_cname.setText(detailBean.getName());
        tv_cinfo.setText("编号：" + detailBean.getNumber() + " | 电话：" + detailBean.getPhone());
        // sumAmount is parsed, formatted, and split at the first dot. The part before the dot goes
        // through groupThousands, and the dot and decimals are appended after it. For 1234567.50,
        // the integer 1234567 is grouped and .50 follows. The formatted string must contain a dot,
        // because indexOf returning -1 would make substring fail.
        String sum = StringUtils.formatAmount(StringUtils.floatToString(Float.parseFloat(sumAmount)));
        tv_bill.setText("应收款余额：￥" + StringUtils.groupThousands(Long.parseLong(sum.substring(0, sum.indexOf(".")))) + sum.substring(sum.indexOf(".")));
        tv_category.setText(!StringUtils.isEmpty(detailBean.getCategoryStr()) ? detailBean.getCategoryStr() : "无");
        // The whole remark row is hidden when there is no remark, rather than showing 无.
        if (StringUtils.isEmpty(detailBean.getRemark()))
            lv_remark.setVisibility(View.GONE);
        else {
            lv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(detailBean.getRemark());
        }
    }

    private void initDialog() {
        confirmView = View.inflate(this, R.layout.confirm_back, null);
        confirmDialog = new Dialog(this, R.style.BottomDialog);
        confirmDialog.setContentView(confirmView);
        //对局部控件重设宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams vp = confirmView.getLayoutParams();
        // The dialog width is the screen width minus 196 px, so a 1080 px screen gives 884.
        vp.width = width - 196;//重设宽度以适配UI
        confirmView.setLayoutParams(vp);

        confirmDialog.getWindow().setGravity(Gravity.CENTER);//可设置dialog的位置
        confirmDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_content = confirmView.findViewById(R.id.content);
        tv_content.setText("确定删除？\n注意：删除后不可恢复。");

        TextView tv_cancle = confirmView.findViewById(R.id.cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    private void showDeleteDialog() {
        // The confirm listener is set each time the dialog is shown, so it sends the current token
        // and supplyId.
        TextView tv_confirm = confirmView.findViewById(R.id.confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDelete(token, supplyId);
            }
        });
        confirmDialog.show();
    }

    @OnClick(R.id.account)
    public void account() {
        // The account screen needs the loaded name, number and phone, so taps before the first
        // load finishes are ignored.
        if (detailBean == null) {
            return;
        }
        Intent intent = new Intent(this, SupplyAccountActivity.class);
        intent.putExtra("cid", supplyId);
        intent.putExtra("cname", detailBean.getName());
        intent.putExtra("cnumber", detailBean.getNumber());
        intent.putExtra("phone", detailBean.getPhone());

        startActivity(intent);
    }

    public void back(View view) {
        finish();
    }

    @OnClick(R.id.delete)
    public void delete() {
        // A non-null lookup for supplyDelete counts as having the permission. Without it, only a
        // no-permission toast is shown.
        if (LocalPermissionRepository.getInstance().findByPermission("supplyDelete") != null) {
            showDeleteDialog();
        } else {
            ToastUtils.showToast("没有权限！");
        }
    }

    @OnClick(R.id.edit)
    public void edit() {
        // Same rule with supplyEdit. The edit screen receives only the id, not the loaded record.
        if (LocalPermissionRepository.getInstance().findByPermission("supplyEdit") != null) {
            Intent intent = new Intent(this, AddSupplyActivity.class);
            intent.putExtra("cid", supplyId);
            startActivity(intent);
        } else {
            ToastUtils.showToast("没有权限！");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_supply_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.grey_F5F5F5));

        // If nothing is stored, token defaults to null and companyCode to an empty string.
        token = SpUtils.getInstance(this).getString("shoes_token", null);
        companyCode = SpUtils.getInstance(this).getString("shoes_cmp", "");
        supplyId = getIntent().getStringExtra("cid");
        sumAmount = getIntent().getStringExtra("sum");
        // The dialog must exist before any delete tap, because showDeleteDialog uses confirmView
        // directly.
        initDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the details after returning from the edit
        // screen.
        loadDetail(token, companyCode, supplyId);
    }
}
