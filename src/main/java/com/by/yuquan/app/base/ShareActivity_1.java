/*
 * Shows the title and a three-column image grid from the ShareMessage passed in the intent. The
 * share button sends the description, with the image URLs appended, through the system chooser.
 * onCreate reads the message once into shareMessage, and both share and the grid adapter depend on
 * it. ImagesAdapter keeps the URL list and binds each cell with Glide.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.DailyGoodsContentAdapter;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;

/**
 * Post share: shows the title and images of the ShareMessage in extra "obj". The share button
 * hands the text and the image URLs to another app, marks the share as done for the feed
 * (DailyGoodsContentAdapter.ISSHAREOK) and closes this screen.
 */
public class ShareActivity_1 extends BaseActivity {
    private ShareMessage shareMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_1_layout);
        setTitleName("分享");

        // The title and image list are used right away, so the "obj" extra must be present and its
        // image list non-null.
        shareMessage = (ShareMessage) getIntent().getSerializableExtra("obj");

        TextView share_title = findViewById(R.id.share_title);
        share_title.setText(shareMessage.getTitle());

        RecyclerView share_images = findViewById(R.id.share_images);
        // There are three columns, and the height of each cell is fixed in ImagesAdapter rather
        // than taken from the column width.
        share_images.setLayoutManager(new GridLayoutManager(this, 3));
        share_images.setAdapter(new ImagesAdapter(this, shareMessage.getImages()));

        // The activity is its own click listener, and onClick picks the action by view id.
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_btn) {
            share();
        }
    }

    /**
     * The receiving app gets the description followed by one image URL per line.
     */
    private void share() {
        // With desc "Hi" and the URLs a and b, the text is "Hi\na\nb". An empty image list leaves
        // only the description.
        StringBuilder text = new StringBuilder(shareMessage.getDesc());
        for (String url : shareMessage.getImages()) {
            text.append("\n").append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareMessage.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // createChooser asks the user to pick a target app each time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(intent, "分享到"));
        // The feed counts this share when it resumes (DailyGoodsContentAdapter.shareBack).
        DailyGoodsContentAdapter.ISSHAREOK = true;
        // Finishing right after the chooser launches means this screen is already gone when the
        // user comes back.
        finish();
    }

    /**
     * One square-cropped picture per image URL.
     */
    static class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
        private Context context;
        private ArrayList<String> images;

        ImagesAdapter(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            ImageView imageView = new ImageView(context);
            int margin = ScreenTools.instance(context).dip2px(2);
            // The width fills the grid column and the height is fixed, so CENTER_CROP below trims
            // each picture to that box.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenTools.instance(context).dip2px(110));
            layoutParams.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // Glide shows the default image while loading and again if the load fails, so a bad
            // URL still fills its cell.
            Glide.with(context).load(images.get(i))
                    .placeholder(R.mipmap.default_img)
                    .error(R.mipmap.default_img)
                    .into((ImageView) viewHolder.itemView);
        }

        @Override
        public int getItemCount() {
            // There is one cell per URL, in list order.
            return images.size();
        }

        /**
         * itemView is the ImageView itself, which onBindViewHolder casts back, so the holder needs
         * no fields.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
