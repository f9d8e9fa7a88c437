/*
 * Adapts the generic StockCartAdapter to EStockInProductBean. Each protected method reads or sets
 * one field of a row, and store saves a row through the EStockInProductRepository singleton. The
 * public setters are alternate names that forward to the base's setActivity, setPairMode, setData
 * and getData.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;

import com.jalmeria.shoes2.A25175Adapter.Stock.StockCartAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockInProductBean;
import com.jalmeria.shoes2.cart.EStockInProductRepository;

import java.util.List;

/** The stock-in cart's rows (EStockInProductRepository); see StockCartAdapter. */
public class StockInProductAdapter extends StockCartAdapter<EStockInProductBean> {

    public StockInProductAdapter(Context context) {
        super(context);
    }

    /**
     * setCheckMode, setShowStock and setShowAmount all reach setPairMode's one flag, so the last
     * call wins.
     */
    public void setListener(Callback<EStockInProductBean> callback) { setActivity(callback); }

    public void setCheckMode(boolean pairMode) { setPairMode(pairMode); }

    public void setShowStock(boolean pairMode) { setPairMode(pairMode); }

    public void setShowAmount(boolean pairMode) { setPairMode(pairMode); }

    public void setList(List<EStockInProductBean> data) { setData(data); }

    public List<EStockInProductBean> getList() { return getData(); }

    protected boolean isChecked(EStockInProductBean row) { return row.getIsCheck(); }

    protected void setChecked(EStockInProductBean row, boolean checked) { row.setIsCheck(checked); }

    /**
     * Writes the row back through the EStockInProductRepository singleton.
     */
    protected void store(EStockInProductBean row) { EStockInProductRepository.getInstance().update(row); }

    protected String img(EStockInProductBean row) { return row.getImg(); }

    protected String name(EStockInProductBean row) { return row.getName(); }

    protected String number(EStockInProductBean row) { return row.getNumber(); }

    protected String color(EStockInProductBean row) { return row.getColor(); }

    protected String size(EStockInProductBean row) { return row.getSize(); }

    protected String wname(EStockInProductBean row) { return row.getWname(); }

    protected String price(EStockInProductBean row) { return row.getPrice(); }

    /**
     * amount, part and unit come back as ints, and the other fields as strings.
     */
    protected int amount(EStockInProductBean row) { return row.getAmount(); }

    protected int part(EStockInProductBean row) { return row.getPart(); }

    protected int unit(EStockInProductBean row) { return row.getUnit(); }
}
