/*
 * Binds each string of the list to an editable row and writes edits straight back into that same
 * list at the row's current position. One TextWatcher is attached per holder at creation, and the
 * holder's binding flag keeps the text set during onBindViewHolder from being written back as if
 * typed. Since setData keeps the caller's list, getData and its aliases return the very list being
 * edited. The adapter replaces entries but never adds or removes any, so the list's size is up to
 * the caller.
 */
package com.jalmeria.shoes2.A25175Adapter.Print;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The footer lines printed under a document, one editable line per row. Typing writes the line
 * back into the list, so the list holds what the screen saves.
 */
public class PrintFooterAdapter extends RecyclerView.Adapter<PrintFooterAdapter.FooterViewHolder> {

    private final Context context;
    private List<String> data = new ArrayList<>();

    public PrintFooterAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<String> data) {
        this.data = data;
    }

    public void setFooters(List<String> data) { setData(data); }

    public void setItems(List<String> data) { setData(data); }

    public List<String> getData() {
        return data;
    }

    public List<String> getFooters() { return data; }

    public List<String> getItems() { return data; }

    @NonNull
    @Override
    public FooterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final FooterViewHolder holder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_print_footer, parent, false));
        // Added once here rather than in onBindViewHolder, so a recycled EditText never gathers a
        // second watcher writing to an older row.
        holder.footerView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // The flag drops changes made by setText during binding; the bounds drop changes
                // while the holder is detached (position -1) or after the list shrank, which would
                // otherwise make set throw.
                if (!holder.binding && position >= 0 && position < data.size()) {
                    data.set(position, s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FooterViewHolder holder, int position) {
        holder.binding = true;
        holder.footerView.setText(data.get(position));
        holder.binding = false;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        EditText footerView;
        /**
         * True only while onBindViewHolder is setting the text.
         */
        boolean binding;

        FooterViewHolder(View itemView) {
            super(itemView);
            footerView = itemView.findViewById(R.id.footer);
        }
    }
}
