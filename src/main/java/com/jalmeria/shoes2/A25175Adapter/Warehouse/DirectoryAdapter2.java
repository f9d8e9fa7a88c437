/*
 * Lists a warehouse's directories with their positions, reusing DirectoryAdapter's row holder with
 * the item_directory layout. Each row passes the directory's name and detail list to the holder's
 * bind, which decides what the positions look like.
 */
package com.jalmeria.shoes2.A25175Adapter.Warehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Adapter.DirectoryAdapter;
import com.jalmeria.shoes2.A25175Bean.WareHouseBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A warehouse's directories with their positions, shown read-only in the warehouse list's sheet.
 */
public class DirectoryAdapter2 extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> {
    private final Context context;
    private List<WareHouseBean> data = new ArrayList<>();

    public DirectoryAdapter2(Context context) {
        this.context = context;
    }

    public void setData(List<WareHouseBean> data) {
        // A null list becomes an empty one, so getItemCount returns 0 and no row is bound.
        this.data = data == null ? new ArrayList<>() : data;
    }

    @NonNull
    @Override
    public DirectoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DirectoryAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_directory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DirectoryAdapter.ViewHolder holder, int position) {
        // Both values are read from the same bean at this position; the holder gets the whole
        // detail list, not a copy of it.
        holder.bind(data.get(position).getName(), data.get(position).getDetail());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
