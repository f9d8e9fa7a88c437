/*
 * Shows one product's stock figures and a filtered list of its stock detail rows. onCreate reads
 * the product bean and the query filters from the launching intent, reads the unit settings and
 * token from SpUtils, then calls showProductInfo, which fills the header views and calls
 * setupDetailList, which in turn makes the first loadStockDetail request. Toggling the confirm
 * checkbox changes the confirm filter and repeats that request. The detailObserver field is shared
 * by every request and is disposed in onDestroy.
 */
package com.jalmeria.shoes2.A25175Activity.Employee.Stock;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shuntong.a25175utils.SpUtils;
import com.shuntong.a25175utils.StringUtils;
import com.shuntong.a25175utils.ToastUtils;
import com.shuntong.a25175utils.DensityUtils;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductDetailActivity2;
import com.jalmeria.shoes2.A25175Adapter.Product.ProductStockListAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.ProductStockBean;
import com.jalmeria.shoes2.A25175Common.BaseActivity;
import com.jalmeria.shoes2.A25175Http.ApiException;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;
import com.jalmeria.shoes2.A25175Http.model.impl.WareHouseManagerModel;
import com.jalmeria.shoes2.R;
import com.jalmeria.shoes2.permission.LocalPermissionRepository;

import java.util.List;

public class StockReportDetailActivity extends BaseActivity {
    @BindView(R.id.p_name)
    TextView tv_p_name;

    @BindView(R.id.spec)
    TextView tv_spec;

    @BindView(R.id.pprice)
    TextView tv_pprice;

    @BindView(R.id.stock)
    TextView tv_stock;

    @BindView(R.id.inStock)
    TextView tv_inStock;

    @BindView(R.id.odUnit)
    TextView tv_odUnit;

    @BindView(R.id.sendedUnit)
    TextView tv_sendedUnit;

    @BindView(R.id.notSendUnit)
    TextView tv_notSendUnit;

    @BindView(R.id.sumPrice)
    TextView tv_sumPrice;

    @BindView(R.id.stock_detail_list)
    RecyclerView rv_stock_detail_list;

    @BindView(R.id.lv_price)
    LinearLayout lv_price;

    @BindView(R.id.ck_confirm)
    CheckBox ck_confirm;

    /**
     * Product summary passed as the serializable "bean" extra; every header field and the product
     * id used in requests come from it.
     */
    private ProductStockBean productStock;
    /**
     * Read from "company_unit" with default 0; showProductInfo handles 0, 1 and 2, and any other
     * value leaves the stock text views unfilled.
     */
    private int unitType;

    private String pieceUnit;

    private String pairUnit;

    /**
     * Only the latest request's observer is kept here, so it can be disposed before a new request
     * and in onDestroy.
     */
    private BaseHttpObserver<List<ProductStockBean.DetailBean>> detailObserver;
    private ProductStockListAdapter stockAdapter;



    //库存详情的查询条件
    private  String token;
    /**
     * The filters below come from intent extras and are passed unchanged to every request; only
     * confirm is later rewritten by the checkbox.
     */
    private  String warehouseId;  //仓库id
    private  String sendStatus;  //是否发货
    private  String color;  //颜色
    private  String size;  //尺码
    private  String confirm;


    public void back(View view) {finish();}
    /**
     * Starts a detail query with the given filters and puts the result list into stockAdapter;
     * stockAdapter must already exist, because next() uses it without a check.
     */
    private void loadStockDetail(String token, String productId,String warehouseId,String sendStatus,String color,String size,String confirm){
        showProgress("");
        // Disposes the earlier observer before replacing it, so a reload from the checkbox does
        // not leave two requests feeding the same adapter.
        BaseHttpObserver.disposeObserver(detailObserver);
        detailObserver = new BaseHttpObserver<List<ProductStockBean.DetailBean>>() {
            @Override
            public void next(List<ProductStockBean.DetailBean> detailBeans, int count) {
                // The list is replaced as a whole and redrawn in full, not merged with earlier
                // rows.
                stockAdapter.setData(detailBeans);
                stockAdapter.notifyDataSetChanged();

            }

            @Override
            public void complete() {
                // The progress shown at the start of loadStockDetail is dismissed only here;
                // error() just shows a toast.
                dismissProgress();
            }

            @Override
            public void error(ApiException e) {
                ToastUtils.show(e.toString());
            }
        };

        WareHouseManagerModel.getInstance().getProductStockDetail(token,productId,warehouseId,sendStatus, color, size,confirm, detailObserver);

    }


    /**
     * Creates the adapter and layout manager before the first load, since loadStockDetail needs
     * the adapter.
     */
    private void setupDetailList(){
        stockAdapter = new ProductStockListAdapter(this);
        rv_stock_detail_list.setLayoutManager(new LinearLayoutManager(this));
        rv_stock_detail_list.setAdapter(stockAdapter);
        loadStockDetail(token ,productStock.getPid()+"",warehouseId,sendStatus,color,size,confirm);

    }

    private void showProductInfo() {
        tv_p_name.setText(productStock.getPname());
        tv_spec.setText("编号："+ productStock.getPnumber());
        // A null or empty price shows as ￥0.00; otherwise the price string is parsed as a float,
        // rounded and formatted by StringUtils.
        if (productStock.getPprice() == null || StringUtils.isEmpty(productStock.getPprice())) {
            tv_pprice.setText("￥0.00");
        } else {
            String strInt = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(productStock.getPprice())));
            tv_pprice.setText("￥" + strInt);
        }

        // unitType 0 shows pieces and their pair equivalent: with stockAmount 2, stock 24 and the
        // default units this reads "2件=24双".
        if (unitType == 0) {
            tv_stock.setText(productStock.getStockAmount() + pieceUnit + "=" + productStock.getStock() + pairUnit);
            tv_inStock.setText(productStock.getInStockAmount() + pieceUnit + "=" + productStock.getInStock() + pairUnit);
            tv_odUnit.setText("总订货" + productStock.getOdAmount() + pieceUnit + "=" + productStock.getOdUnit() + pairUnit);
            tv_sendedUnit.setText("已发" + productStock.getSendedAmount() + pieceUnit + "=" + productStock.getSendedUnit() + pairUnit);
            tv_notSendUnit.setText("，未发" + productStock.getNotSendAmount() + pieceUnit + "=" + productStock.getNotSendUnit() + pairUnit);
        } else if (unitType == 1) {
            // unitType 1 shows only the pair totals, e.g. "24双".
            tv_stock.setText(productStock.getStock() + pairUnit);
            tv_inStock.setText(productStock.getInStock() + pairUnit);
            tv_odUnit.setText("总订货" + productStock.getOdUnit() + pairUnit);
            tv_sendedUnit.setText("已发" + productStock.getSendedUnit() + pairUnit);
            tv_notSendUnit.setText("，未发" + productStock.getNotSendUnit() + pairUnit);
        } else if (unitType == 2) {
            // unitType 2 adds the leftover pairs after whole pieces: stockAmount 2, stockParts 3
            // and stock 27 read "2件3双=27双".
            tv_stock.setText(productStock.getStockAmount() + pieceUnit + productStock.getStockParts() + pairUnit + "=" + productStock.getStock() + pairUnit);
            tv_inStock.setText(productStock.getInStockAmount() + pieceUnit + productStock.getInStockParts() + pairUnit  + "=" + productStock.getInStock() + pairUnit);
            tv_odUnit.setText("总订货" + productStock.getOdAmount() + pieceUnit + productStock.getOdParts() + pairUnit + "=" + productStock.getOdUnit() + pairUnit);
            tv_sendedUnit.setText("已发" + productStock.getSendedAmount() + pieceUnit + productStock.getSendedParts() + pairUnit + "=" + productStock.getSendedUnit() + pairUnit);
            tv_notSendUnit.setText("，未发" + productStock.getNotSendAmount() + pieceUnit + productStock.getNotSendParts() + pairUnit + "=" + productStock.getNotSendUnit() + pairUnit);
        }
        // Falls back to ￥0.00 when the sum is null or empty.
        String sumPriceString = "￥0.00";
        if (productStock.getSumPrice() != null && !StringUtils.isEmpty(productStock.getSumPrice())) {
            String strInt = StringUtils.formatDecimal(StringUtils.round(Float.parseFloat(productStock.getSumPrice())));
            // Splits the formatted value at its decimal point: for "1234.50" the fraction ".50" is
            // kept as it is and 1234 goes to formatInteger; the code assumes the formatted string
            // contains a '.'.
            String countDe = strInt.substring(strInt.indexOf("."));
            String countInt = StringUtils.formatInteger(Long.parseLong(strInt.substring(0, strInt.indexOf(".")))) ;
            String counttmp = countInt + countDe;
            sumPriceString = "￥"+counttmp;
        }
        SpannableStringBuilder snStr = new SpannableStringBuilder();
        snStr.append(sumPriceString);
        // The span covers only index 0 to 1, the ￥ sign, giving it its own colour and a 12-unit
        // size converted by DensityUtils.toPx with no underline; onClick is empty, so the span is
        // not meant as a link.
        snStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black_333333));
                ds.setTextSize(DensityUtils.toPx(12.0F));
                ds.setUnderlineText(false);
            }
        }, 0, 1, 0);
        tv_sumPrice.setText(snStr);

        // The first detail request starts here, so every filter field must be set before
        // showProductInfo is called.
        setupDetailList();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_report_detail);
        // Binding must come before showProductInfo, which writes to the bound text views.
        ButterKnife.bind(this);
        productStock = (ProductStockBean) getIntent().getSerializableExtra("bean");
        unitType = SpUtils.getInstance(this).getInt("company_unit", 0);
        pieceUnit = SpUtils.getInstance(this).getString("jian", "件");
        pairUnit = SpUtils.getInstance(this).getString("shuang", "双");
        token = SpUtils.getInstance(this).getString("shoes_token",null);
        warehouseId = getIntent().getStringExtra("wid");
        sendStatus= getIntent().getStringExtra("send");
        color = getIntent().getStringExtra("color");
        size= getIntent().getStringExtra("size");
        confirm = getIntent().getStringExtra("confirm");
        showProductInfo();
        // The total-price row is shown only when the local permission store holds a "stockMoney"
        // entry.
        if (LocalPermissionRepository.getInstance().findByPermission("stockMoney") != null) {
            lv_price.setVisibility(View.VISIBLE);
        } else {
            lv_price.setVisibility(View.GONE);
        }
        // Sets the checkbox state before the listener is attached, so this initial setChecked does
        // not trigger a second load.
        if (confirm.equals("1")){
            ck_confirm.setChecked(true);
        }else {
            ck_confirm.setChecked(false);
        }

        ck_confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes the new state into the shared confirm field as "1" or "0" and reloads
                // with the other filters unchanged.
                confirm = b?"1":"0";
                loadStockDetail(token ,productStock.getPid()+"",warehouseId,sendStatus,color,size,confirm);

            }
        });
    }

    @OnClick(R.id.rv1)
    public void rv1(){
        // Opens the product detail screen, passing the product id as a string extra.
        Intent i = new Intent(this, ProductDetailActivity2.class);
        i.putExtra("product_id", productStock.getPid() + "");
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Disposes the pending request before the activity is torn down, so its callbacks do not
        // reach the adapter or progress dialog afterwards.
        BaseHttpObserver.disposeObserver(detailObserver);
        super.onDestroy();
    }




}
