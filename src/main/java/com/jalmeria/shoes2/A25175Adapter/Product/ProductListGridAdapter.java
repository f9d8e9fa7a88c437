package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;

import com.jalmeria.shoes2.A25175Adapter.Plan.ProductListAdapter;
import com.jalmeria.shoes2.R;

/**
 * The product rows of ProductListAdapter laid out as grid cells.
 */
public class ProductListGridAdapter extends ProductListAdapter {

    public ProductListGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_product_list_grid;
    }
}
