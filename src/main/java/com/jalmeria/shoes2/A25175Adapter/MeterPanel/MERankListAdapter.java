/*
 * Inflates item_meter_sum rows, each showing one string from a list the adapter creates and keeps
 * to itself.
 */
package com.jalmeria.shoes2.A25175Adapter.MeterPanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking list under the piecework dashboard charts. The dashboards create it and fill it
 * with no rows, so it shows none.
 */
public class MERankListAdapter extends RecyclerView.Adapter<MERankListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Created empty, private and final, and no method of this class adds to it, so getItemCount
     * returns 0 and onBindViewHolder is not reached.
     */
    private final List<String> data = new ArrayList<>();

    public MERankListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params from the XML apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meter_sum, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
