/*
 * Shows one row per warehouse directory from a list the caller owns; setData keeps the reference
 * and does not notify. onBindViewHolder hands the directory's name and position list to the
 * holder's bind, which builds the text. Taps and long presses pass the row view to the listener,
 * which works out the row.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.WareHouseBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The directories of the warehouse being edited, each with its positions; a tap opens the
 * directory for editing.
 */
public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.ViewHolder> {
    /**
     * Both methods must be implemented; there are no defaults.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    private List<WareHouseBean> data = new ArrayList<>();
    /**
     * Looked up at each click; while it is null, the click is ignored.
     */
    private OnItemClickListener listener;

    public DirectoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WareHouseBean> data) {
        this.data = data;
    }

    public List<WareHouseBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_directory, parent, false);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(v);
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(v);
            // Returning true consumes the long press, so no click follows.
            return true;
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(data.get(position).getName(), data.get(position).getDetail());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** A directory row: its name and its positions joined by commas. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, detail;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            detail = v.findViewById(R.id.detail);
        }

        public void bind(String directory, List<WareHouseBean.DetailBean> positions) {
            name.setText(directory);
            List<String> names = new ArrayList<>();
            // A null list, null positions and positions without a name are skipped, so positions
            // A1, null, A2 show as "A1,A2". An empty or null list shows empty text. The names are
            // joined with a bare comma and no space.
            if (positions != null) for (WareHouseBean.DetailBean p : positions) if (p != null && p.getName() != null) names.add(p.getName());
            detail.setText(android.text.TextUtils.join(",", names));
        }
    }
}
