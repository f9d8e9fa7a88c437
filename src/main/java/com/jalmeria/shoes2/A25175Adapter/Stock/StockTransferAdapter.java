/*
 * Plugs EStockTransferBean rows into the generic cart adapter by mapping each abstract accessor
 * onto the matching bean getter. Tick changes are written back through the
 * EStockTransferRepository singleton. After each write, the base class redraws the row and calls
 * the totals callbacks.
 */
package com.jalmeria.shoes2.A25175Adapter.Stock;

import android.content.Context;

import com.jalmeria.shoes2.A25175Bean.Employee.EStockTransferBean;
import com.jalmeria.shoes2.cart.EStockTransferRepository;

/** The stock transfer cart's rows (EStockTransferRepository); see StockCartAdapter. */
public class StockTransferAdapter extends StockCartAdapter<EStockTransferBean> {

    public StockTransferAdapter(Context context) {
        super(context);
    }

    /**
     * All three setters forward to setPairMode. Each one only switches the quantity between pieces
     * plus loose pairs and total pairs.
     */
    public void setShowPieceUnit(boolean pairMode) { setPairMode(pairMode); }

    public void setShowPrice(boolean pairMode) { setPairMode(pairMode); }

    public void setShowSelect(boolean pairMode) { setPairMode(pairMode); }

    protected boolean isChecked(EStockTransferBean row) { return row.getIsCheck(); }

    protected void setChecked(EStockTransferBean row, boolean checked) { row.setIsCheck(checked); }

    /**
     * The base class calls this right after flipping the tick and before redrawing the row, so the
     * stored row matches what is shown.
     */
    protected void store(EStockTransferBean row) { EStockTransferRepository.getInstance().update(row); }

    protected String img(EStockTransferBean row) { return row.getImg(); }

    protected String name(EStockTransferBean row) { return row.getName(); }

    protected String number(EStockTransferBean row) { return row.getNumber(); }

    protected String color(EStockTransferBean row) { return row.getColor(); }

    protected String size(EStockTransferBean row) { return row.getSize(); }

    protected String wname(EStockTransferBean row) { return row.getWname(); }

    protected String price(EStockTransferBean row) { return row.getPrice(); }

    protected int amount(EStockTransferBean row) { return row.getAmount(); }

    protected int part(EStockTransferBean row) { return row.getPart(); }

    protected int unit(EStockTransferBean row) { return row.getUnit(); }
}
