/*
 * Draws each ProductBean's number, name and spec, and wires three buttons per row. Edit and specs
 * call back into the ProductManageActivity with the product id. The process button is shown only
 * with either process permission and starts ProcessSetActivity for that id itself. The list and
 * both flags are plain fields the screen sets, and nothing here notifies when they change.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProcessSetActivity;
import com.jalmeria.shoes2.A25175Activity.Employee.Product.ProductManageActivity;
import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Product rows of the product management screen: number, name and spec, with buttons to edit the
 * product, open its specs and (with a process permission) set its processes.
 */
public class ProductManageListAdapter extends RecyclerView.Adapter<ProductManageListAdapter.ViewHolder> {
    private final Context context;
    private List<ProductBean> list = new ArrayList<>();
    private ProductManageActivity activity;
    /**
     * Either flag alone is enough to show the process button.
     */
    private boolean productProcessSet, productProcessProcessSet;

    public ProductManageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be set before a row's edit or specs button is tapped, since both call straight into
     * this screen.
     */
    public void setActivity(ProductManageActivity activity) {
        this.activity = activity;
    }

    public void setProductProcessSet(boolean productProcessSet) {
        this.productProcessSet = productProcessSet;
    }

    public void setProductProcessProcessSet(boolean productProcessProcessSet) {
        this.productProcessProcessSet = productProcessProcessSet;
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller refreshes the view.
     */
    public void setList(List<ProductBean> list) {
        this.list = list;
    }

    public List<ProductBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ProductBean bean = list.get(position);
        holder.number.setText(bean.getNumber());
        holder.name.setText(bean.getName());
        holder.spec.setText(bean.getSpec());
        // Both buttons hand only the product's id to the screen.
        holder.edit.setOnClickListener(v -> activity.openEditProduct(bean.getId()));
        holder.specs.setOnClickListener(v -> activity.openProductSpec(bean.getId()));
        // Shown when either permission is held: productProcessSet false with
        // productProcessProcessSet true still shows it.
        holder.process.setVisibility(productProcessSet || productProcessProcessSet ? View.VISIBLE : View.GONE);
        holder.process.setOnClickListener(v -> {
            // The process screen is started directly from the adapter's context, with the product
            // id under the key "id", without going through the management screen.
            Intent intent = new Intent(context, ProcessSetActivity.class);
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number, name, spec, edit, specs, process;

        ViewHolder(View v) {
            super(v);
            number = v.findViewById(R.id.number);
            name = v.findViewById(R.id.name);
            spec = v.findViewById(R.id.spec);
            edit = v.findViewById(R.id.edit);
            specs = v.findViewById(R.id.specs);
            process = v.findViewById(R.id.process);
        }
    }
}
