/*
 * Draws one label preview per product: a code image made from the product id, plus its number,
 * name and year. Each bind builds a new 200 by 200 bitmap with CodeUtils.createImage, so the image
 * is rebuilt every time a row is rebound while scrolling.
 */
package com.jalmeria.shoes2.A25175Adapter.Print;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Product.ProductBean;
import com.jalmeria.shoes2.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品标签预览：商品id的二维码、货号、品名和年度
 */
public class CodeListAdapter extends RecyclerView.Adapter<CodeListAdapter.CodeViewHolder> {
    private final Context context;
    private List<ProductBean> data = new ArrayList<>();

    public CodeListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify, so nothing redraws until the
     * caller notifies.
     */
    public void setData(List<ProductBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public CodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_code_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CodeViewHolder holder, int position) {
        ProductBean bean = data.get(position);
        // The id string is encoded as it is; the bitmap is set on the ImageView, replacing the one
        // from the row's previous bind.
        holder.codeView.setImageBitmap(CodeUtils.createImage(bean.getId(), 200, 200, null));
        holder.numberView.setText(bean.getNumber());
        holder.nameView.setText(bean.getName());
        // String concatenation renders a null year as the word null after the label.
        holder.yearView.setText("年度：" + bean.getYear());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CodeViewHolder extends RecyclerView.ViewHolder {
        ImageView codeView;
        TextView numberView, nameView, yearView;

        CodeViewHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.img);
            numberView = itemView.findViewById(R.id.number);
            nameView = itemView.findViewById(R.id.name);
            yearView = itemView.findViewById(R.id.year);
        }
    }
}
