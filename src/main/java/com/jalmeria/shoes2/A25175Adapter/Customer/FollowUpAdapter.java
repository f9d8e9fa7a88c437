/*
 * Binds each follow-up in a list the caller owns and hands the edit and delete actions back to the
 * CustomerDetailActivity set with setActivity. setCanEdit and setCanDelete are both false until
 * set. Like setData, they take effect only on the next bind, since no setter notifies. Every bind
 * rebuilds the image strip and replaces both click listeners, so a recycled row never keeps
 * another follow-up's pictures or actions.
 */
package com.jalmeria.shoes2.A25175Adapter.Customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalmeria.shoes2.A25175Http.HttpCore;
import com.jalmeria.shoes2.A25175Activity.Employee.Customer.CustomerDetailActivity;
import com.jalmeria.shoes2.A25175Bean.Customer.FollowUpBean;
import com.jalmeria.shoes2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's follow-ups: date, address, text and images, with edit and delete links when the
 * employee may use them. Edit fills the detail screen's follow-up dialog; delete asks it to confirm
 * (type 1, the follow-up id).
 */
public class FollowUpAdapter extends RecyclerView.Adapter<FollowUpAdapter.ViewHolder> {

    private final Context context;
    private List<FollowUpBean.DataBean> data = new ArrayList<>();
    /**
     * May stay null; the edit and delete links then do nothing when tapped.
     */
    private CustomerDetailActivity activity;
    private boolean canEdit, canDelete;

    public FollowUpAdapter(Context context) {
        this.context = context;
    }

    public void setActivity(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    /** Keeps the caller's list by reference and does not notify. */
    public void setData(List<FollowUpBean.DataBean> data) {
        this.data = data;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow_up_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FollowUpBean.DataBean bean = data.get(position);
        holder.tv_date.setText(bean.getDate());
        holder.tv_address.setText(bean.getCmvalue());
        holder.tv_info.setText(bean.getInfo());
        // Holders are recycled, so images added for an earlier follow-up must be cleared before
        // this one's images are added.
        holder.lv_img.removeAllViews();
        if (bean.getFileList() != null) {
            // One pixel size, converted from the dp_70 dimension, is used for both width and
            // height, giving square cropped thumbnails in file order.
            int size = context.getResources().getDimensionPixelSize(R.dimen.dp_70);
            for (FollowUpBean.DataBean.FileListBean file : bean.getFileList()) {
                ImageView img = new ImageView(context);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.lv_img.addView(img, new LinearLayout.LayoutParams(size, size));
                // Each image is fetched from a URL built from a fixed prefix and the file's path,
                // passed through HttpCore.url, and loads into its new ImageView.
                Glide.with(context).load(HttpCore.url("http://media.example/shoes/" + file.getPath())).into(img);
            }
        }
        holder.tv_edit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // The listener is set even when the link is hidden. It captures the bean bound now, so a
        // reused holder edits its current follow-up.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.fillFollowUpForEdit(bean);
                }
            }
        });
        holder.tv_delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.showDeleteConfirm(1, bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date, tv_address, tv_info, tv_edit, tv_delete;
        LinearLayout lv_img;

        ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.date);
            tv_address = itemView.findViewById(R.id.address);
            tv_info = itemView.findViewById(R.id.info);
            lv_img = itemView.findViewById(R.id.lv_img);
            tv_edit = itemView.findViewById(R.id.edit);
            tv_delete = itemView.findViewById(R.id.delete);
        }
    }
}
