/*
 * Shows the colour and size of each spec in the host activity's "bean" extra as text, one spec per
 * line, and shows the empty view when there are none. newInstance puts a title and an index into
 * the fragment's arguments.
 */
package com.jalmeria.shoes2.A25175Fragment.Employee.Product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalmeria.shoes2.A25175Bean.Product.ProductBean2;
import com.jalmeria.shoes2.R;

import java.io.Serializable;
import java.util.List;

/**
 * One tab (module) of the product spec screen: the specs (colour and size) that the screen was
 * started with in its "bean" extra, one line each.
 */
public class ProductSpecFragment extends Fragment {

    public static ProductSpecFragment newInstance(String title, int index) {
        ProductSpecFragment fragment = new ProductSpecFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_spec, container, false);
        StringBuilder lines = new StringBuilder();
        // This reads the activity's intent, not the fragment's arguments. An extra that is missing
        // or is not a List leaves the text empty.
        Serializable extra = requireActivity().getIntent().getSerializableExtra("bean");
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                // Every element must be a ProductBean2.SpecsBean, or this cast throws
                // ClassCastException.
                ProductBean2.SpecsBean spec = (ProductBean2.SpecsBean) o;
                lines.append(spec.getColor()).append("  ").append(spec.getSize()).append('\n');
            }
        }
        ((TextView) v.findViewById(R.id.tv_spec)).setText(lines.toString().trim());
        // The test uses the untrimmed builder. One appended spec makes its length nonzero even
        // when the trimmed text is blank, so the empty view hides.
        v.findViewById(R.id.tv_empty).setVisibility(lines.length() == 0 ? View.VISIBLE : View.GONE);
        return v;
    }
}
