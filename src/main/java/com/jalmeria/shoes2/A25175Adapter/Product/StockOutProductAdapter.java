/*
 * Adapts the generic StockCartAdapter to EStockOutProductBean. Each protected method reads or sets
 * one field of a row, and store saves a row through the EStockOutProductRepository singleton. The
 * public setters forward to the base's setActivity and setPairMode.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;

import com.jalmeria.shoes2.A25175Adapter.Stock.StockCartAdapter;
import com.jalmeria.shoes2.A25175Bean.Employee.EStockOutProductBean;
import com.jalmeria.shoes2.cart.EStockOutProductRepository;

/** The stock-out cart's rows (EStockOutProductRepository); see StockCartAdapter. */
public class StockOutProductAdapter extends StockCartAdapter<EStockOutProductBean> {

    public StockOutProductAdapter(Context context) {
        super(context);
    }

    public void setOnDataChangedListener(Callback<EStockOutProductBean> callback) { setActivity(callback); }

    /**
     * setCheckable and setShowStock both write setPairMode's one flag, so the later call wins.
     */
    public void setCheckable(boolean pairMode) { setPairMode(pairMode); }

    public void setShowStock(boolean pairMode) { setPairMode(pairMode); }

    protected boolean isChecked(EStockOutProductBean row) { return row.getIsCheck(); }

    protected void setChecked(EStockOutProductBean row, boolean checked) { row.setIsCheck(checked); }

    /**
     * Stores through the EStockOutProductRepository singleton, which keeps this cart apart from
     * the stock-in one.
     */
    protected void store(EStockOutProductBean row) { EStockOutProductRepository.getInstance().update(row); }

    protected String img(EStockOutProductBean row) { return row.getImg(); }

    protected String name(EStockOutProductBean row) { return row.getName(); }

    protected String number(EStockOutProductBean row) { return row.getNumber(); }

    protected String color(EStockOutProductBean row) { return row.getColor(); }

    protected String size(EStockOutProductBean row) { return row.getSize(); }

    protected String wname(EStockOutProductBean row) { return row.getWname(); }

    protected String price(EStockOutProductBean row) { return row.getPrice(); }

    /**
     * amount, part and unit are read as ints, and the rest as strings.
     */
    protected int amount(EStockOutProductBean row) { return row.getAmount(); }

    protected int part(EStockOutProductBean row) { return row.getPart(); }

    protected int unit(EStockOutProductBean row) { return row.getUnit(); }
}
