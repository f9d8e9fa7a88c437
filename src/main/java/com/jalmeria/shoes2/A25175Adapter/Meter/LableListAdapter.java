/*
 * Shows a list of label strings as chips and keeps the ticked ones in a set of label texts, not
 * positions, so ticks survive rebinding and reordering. A tap flips the label in the set, redraws
 * that chip at once and reports the new state through every Callback method. setReset clears the
 * set. The other set and reset methods just forward to setData, setReset or setActivity.
 */
package com.jalmeria.shoes2.A25175Adapter.Meter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Label chips that filter a list. A tap ticks or unticks a label and tells the owning screen,
 * which adds or removes it from its filter; a reset unticks them all.
 */
public class LableListAdapter extends RecyclerView.Adapter<LableListAdapter.LabelViewHolder> {

    /** The screen owning the chips; it overrides the one method it has. */
    public interface Callback {
        default void toggleLabel(String label, boolean checked) {
        }

        default void onLabelToggled(String label, boolean checked) {
        }

        default void onLabelSelected(String label, boolean checked) {
        }

        default void toggleCheckedId(String label, boolean checked) {
        }
    }

    private final Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Keyed by the label text, so two equal labels in the list tick and untick together. setData
     * does not clear it, so ticked labels still present in a new list stay ticked.
     */
    private final Set<String> checked = new HashSet<>();
    private Callback callback;

    public LableListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<String> data) {
        this.data = data;
    }

    public void setItems(List<String> data) { setData(data); }

    public void setList(List<String> data) { setData(data); }

    public void setLabels(List<String> data) { setData(data); }

    /** With true, unticks every label; the caller notifies. */
    public void setReset(boolean reset) {
        // With false, nothing changes.
        if (reset) {
            checked.clear();
        }
    }

    public void reset(boolean reset) { setReset(reset); }

    public void setResetSelection(boolean reset) { setReset(reset); }

    public void setClearChecked(boolean reset) { setReset(reset); }

    public void setClearSelection(boolean reset) { setReset(reset); }

    public void clearSelection(boolean reset) { setReset(reset); }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    public void setListener(Callback callback) { setActivity(callback); }

    public void setOnLabelClickListener(Callback callback) { setActivity(callback); }

    public void setOnLabelToggleListener(Callback callback) { setActivity(callback); }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lable_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LabelViewHolder holder, int position) {
        // The click listener below captures this label and this holder, and it is replaced on the
        // next bind.
        final String label = data.get(position);
        holder.nameView.setText(label);
        show(holder, checked.contains(label));
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of what the set holds now, not of what the chip
                // shows.
                boolean now = !checked.contains(label);
                if (now) {
                    checked.add(label);
                } else {
                    checked.remove(label);
                }
                // Redraws only this chip without notifying the adapter, so no other row rebinds.
                show(holder, now);
                if (callback != null) {
                    // All four methods get the same label and state. Each one is empty by default,
                    // so only the method the screen overrides does any work.
                    callback.toggleLabel(label, now);
                    callback.onLabelToggled(label, now);
                    callback.onLabelSelected(label, now);
                    callback.toggleCheckedId(label, now);
                }
            }
        });
    }

    private void show(LabelViewHolder holder, boolean on) {
        holder.nameView.setSelected(on);
        // A background of 0 removes the background, leaving the unticked chip plain.
        holder.nameView.setBackgroundResource(on ? R.drawable.bg_border_50dp_blue_e5eeff : 0);
        holder.nameView.setTextColor(context.getResources().getColor(on ? R.color.blue_2E6BE6 : R.color.black_333333));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        LabelViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
