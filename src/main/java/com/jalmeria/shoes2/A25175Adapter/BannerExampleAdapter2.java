/*
 * Feeds a banner of AdBean items. Each item's url is loaded with Glide, under a fixed base
 * address, into a full-size, centre-cropped ImageView, with img_shoes as the placeholder. The
 * context used for loading is captured in onCreateHolder from the parent view and used by
 * onBindView, which therefore depends on a holder having been created.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.jalmeria.shoes2.A25175Bean.AdBean;
import com.jalmeria.shoes2.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerExampleAdapter2 extends BannerAdapter<AdBean, BannerExampleAdapter2.BannerAdViewHolder> {
    Context context;
    public BannerExampleAdapter2(List<AdBean> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(BannerAdViewHolder holder, AdBean data, int position, int size) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.img_shoes);
        // Only the ad's url field is used; it is appended to the base address as given.
        Glide.with(context)
                .load("http://images.example/shoes/"+data.getUrl())
                .apply(requestOptions)
                .into(holder.imageView);
    }

    @Override
    public BannerAdViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Captured here for onBindView, since the constructor receives no context.
        context = parent.getContext();
        return new BannerAdViewHolder(imageView);
    }

    class BannerAdViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerAdViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
