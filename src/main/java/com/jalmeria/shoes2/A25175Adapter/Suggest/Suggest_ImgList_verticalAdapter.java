package com.jalmeria.shoes2.A25175Adapter.Suggest;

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
 * Pictures picked on the phone (local paths) or already uploaded (addresses), each with a delete
 * mark, followed by an add cell while fewer than MAX are held. The add cell asks the owning screen
 * to pick as many as are still allowed.
 */
public class Suggest_ImgList_verticalAdapter extends RecyclerView.Adapter<Suggest_ImgList_verticalAdapter.ImgViewHolder> {

    /** At most this many pictures go with one suggestion or follow-up. */
    public static final int MAX = 9;

    /** The screen owning the pictures; it overrides the one method it has. */
    public interface Callback {
        default void pickImages(int count) {
        }

        default void showPhotoDialog(int count) {
        }
    }

    private final Context context;
    private List<String> data = new ArrayList<>();
    private Callback callback;

    public Suggest_ImgList_verticalAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<String> data) {
        this.data = data;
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
        if (position == data.size()) {
            Glide.with(context).clear(holder.imgView);
            holder.imgView.setImageResource(R.mipmap.order_add_order);
            holder.deleteView.setVisibility(View.GONE);
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.pickImages(MAX - data.size());
                        callback.showPhotoDialog(MAX - data.size());
                    }
                }
            });
            return;
        }
        Glide.with(context).load(data.get(position)).into(holder.imgView);
        holder.imgView.setOnClickListener(null);
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < data.size()) {
                    data.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size() < MAX ? data.size() + 1 : data.size();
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
