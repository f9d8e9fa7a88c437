/*
 * Shows one kind of spec value, colours or sizes depending on the type set, as tags with a delete
 * mark. Tapping delete removes the string from the shared list, tells the list the row is gone,
 * and then passes the removed string and the type to the callback, so the owning screen can drop
 * the specs made from it. Binding only sets the tag text.
 */
package com.jalmeria.shoes2.A25175Adapter.Material;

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
 * The colours (type 0) or sizes (type 1) of a material as tags with a delete mark. Deleting a tag
 * tells the owning screen, which drops the specs made with it.
 */
public class MaterialSpecTextAdapter extends RecyclerView.Adapter<MaterialSpecTextAdapter.TextViewHolder> {

    /** The screen owning the tags. */
    public interface Callback {
        /**
         * An empty default, so a screen that is not told of deletions does not need to override
         * it.
         */
        default void removeBySpec(String spec, int type) {
        }
    }

    private final Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Passed back unchanged with each deletion so one callback can tell colour tags from size
     * tags; the adapter gives it no other meaning.
     */
    private int type;
    private Callback callback;

    public MaterialSpecTextAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<String> data) {
        this.data = data;
    }

    public List<String> getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final TextViewHolder holder = new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_spec_text, parent, false));
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative position means the tag is already gone or waiting for layout, as can
                // happen after a quick double tap, so nothing is removed.
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                // Removing from the shared list also removes the tag from the caller's own list.
                String spec = data.remove(position);
                notifyItemRemoved(position);
                if (callback != null) {
                    // Called after the removal, so the screen already sees the shorter tag list
                    // when it drops the related specs.
                    callback.removeBySpec(spec, type);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        holder.textView.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView, deleteView;

        TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.name);
            deleteView = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
