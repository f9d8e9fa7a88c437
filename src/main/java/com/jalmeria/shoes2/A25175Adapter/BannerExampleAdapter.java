/*
 * Feeds a banner of images named by strings. Each slot is a full-size, centre-cropped ImageView.
 * Binding loads the image with Glide from a fixed base address plus the given string and shows
 * img_shoes until the image arrives. onCreateHolder stores the parent's context in a field that
 * onBindView passes to Glide, so binding relies on a holder having been created first.
 */
package com.jalmeria.shoes2.A25175Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.jalmeria.shoes2.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerExampleAdapter extends BannerAdapter<String, BannerExampleAdapter.BannerImageViewHolder> {
        /**
         * Set in onCreateHolder from the parent view and reused by every later bind.
         */
        Context context;
        public BannerExampleAdapter(List<String> mDatas) {
            super(mDatas);
        }

        @Override
        public void onBindView(BannerImageViewHolder holder, String data, int position, int size) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.img_shoes);
            // Glide ties the request to this context and swaps the placeholder for the image once
            // it loads.
            Glide.with(context)
                    .load("http://images.example/shoes/"+data)
                    .apply(requestOptions)
                    .into(holder.imageView);
        }

        @Override
        public BannerImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            context = parent.getContext();
            return new BannerImageViewHolder(imageView);
        }

        class BannerImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerImageViewHolder(@NonNull ImageView view) {
                super(view);
                this.imageView = view;
            }
        }
    }
