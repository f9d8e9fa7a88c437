/*
 * Loads each stored picture name through Glide and lets the user drop one with its delete mark.
 * The name is removed from the shared list at the holder's current position, only that row is
 * notified, and the optional Callback recounts.
 */
package com.jalmeria.shoes2.A25175Adapter.Product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The uploaded pictures of a product or material (stored file names), each with a delete mark.
 * Deleting removes the name from the list and tells the owning screen to count again.
 */
public class Product_ImgListAdapter extends RecyclerView.Adapter<Product_ImgListAdapter.ImgViewHolder> {

    /** The screen owning the pictures. */
    public interface Callback {
        default void refreshImageCount() {
        }
    }

    private final Context context;
    /**
     * Usually the screen's own list: setData keeps the reference, so a delete here shrinks the
     * screen's list too.
     */
    private List<String> data = new ArrayList<>();
    private Callback callback;

    public Product_ImgListAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<String> data) {
        this.data = data;
    }

    public List<String> getData() {
        return data;
    }

    public void setActivity(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_img_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ImgViewHolder holder, int position) {
        // Each entry is a stored file name, joined to a fixed base and passed through HttpCore.url
        // for Glide.
        Glide.with(context).load(com.jalmeria.shoes2.A25175Http.HttpCore.url("http://files.example/shoes/" + data.get(position))).into(holder.imgView);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bind position. After the first of
                // three pictures is deleted, the old second row's holder was bound at 1 but now
                // reports 0.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                data.remove(pos);
                // Notifying only the removed row keeps the other holders as they are, and their
                // positions are read afresh on the next tap.
                notifyItemRemoved(pos);
                if (callback != null) {
                    callback.refreshImageCount();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView imgView, deleteView;

        ImgViewHolder(View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.img);
            deleteView = (ImageView) itemView.findViewById(R.id.delete);
        }
    }
}
