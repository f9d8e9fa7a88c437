/*
 * Rows come from a supplier list the caller sorts and hands over by reference; the adapter reads
 * it on each bind and never changes it. A row's heading shows only when getPositionForSection
 * finds that row as the first with its letter, so equal letters must sit next to each other for
 * each letter to get a single heading. selectMode and the listener are read when a row is bound or
 * tapped, so changing selectMode needs the caller to rebind the rows.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.A25175Bean.Material.SupplyListBean;
import com.jalmeria.shoes2.R;
import com.shuntong.a25175utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppliers, sorted by the first letter of their names; the first row of each letter carries
 * it as a heading. getPositionForSection serves the letter side bar. Clicks hand the row view to
 * the listener; the caller finds the position with getChildAdapterPosition.
 */
public class SupplyListAdapter extends RecyclerView.Adapter<SupplyListAdapter.SupplyViewHolder> {

    /**
     * Receives the tapped row view, not a position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private final Context context;
    /**
     * Starts empty so getItemCount and getPositionForSection work before setData is called.
     */
    private List<SupplyListBean.DataBean> data = new ArrayList<>();
    private int selectMode;
    private OnItemClickListener listener;

    public SupplyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list without copying it and does not notify; the caller must refresh the
     * list afterwards.
     */
    public void setData(List<SupplyListBean.DataBean> data) {
        this.data = data;
    }

    public List<SupplyListBean.DataBean> getData() {
        return data;
    }

    /** 0 lists suppliers, 1 picks one; in pick mode the row shows no balance. */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The first row whose sort letter is this one, or -1 when there is none. */
    public int getPositionForSection(char section) {
        // Linear scan from the top, run once per bound row, so the cost grows with the list. Only
        // the first character is compared, upper-cased on both sides, so "a" matches "A". Rows
        // with null or empty sort letters are skipped.
        for (int i = 0; i < data.size(); i++) {
            String letters = data.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public SupplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_supply_list, parent, false);
        // The listener field is read at click time, so setOnItemClickListener may come after the
        // rows exist.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v);
                }
                // Always consumes the long press, even with no listener set.
                return true;
            }
        });
        return new SupplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SupplyViewHolder holder, int position) {
        SupplyListBean.DataBean bean = data.get(position);
        String letter = bean.getSortLetters();
        // With sort letters A, A, B the headings show at positions 0 and 2 only. A null letter
        // shows no heading. An empty letter looks up a space, which the scan never matches against
        // an empty letter.
        boolean first = letter != null && getPositionForSection(letter.isEmpty() ? ' ' : letter.charAt(0)) == position;
        holder.letterView.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letterView.setText(letter);
        holder.nameView.setText(bean.getName());
        // The balance, formatted by StringUtils.formatAmount after two spaces and "￥", is added
        // only in list mode (0) and when the sum is not null; otherwise the row shows the number
        // alone.
        holder.infoView.setText(bean.getNumber() + (selectMode == 0 && bean.getSum() != null ? "  ￥" + StringUtils.formatAmount(bean.getSum()) : ""));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SupplyViewHolder extends RecyclerView.ViewHolder {
        TextView letterView, nameView, infoView;

        SupplyViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.catalog);
            nameView = (TextView) itemView.findViewById(R.id.name);
            infoView = (TextView) itemView.findViewById(R.id.info);
        }
    }
}
