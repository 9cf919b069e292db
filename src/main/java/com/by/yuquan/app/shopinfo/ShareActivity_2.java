/*
 * Builds the share screen from the goods map in three steps. initImages fills the parallel images
 * and checked lists and the horizontal picker. initText writes the preview rows, and getTkl
 * fetches the coupon code or link, the one part that arrives later. The share text is read back
 * from the preview TextViews, so the four checkboxes work by showing or hiding rows. Saving or
 * sharing downloads the chosen images on a worker thread, then returns to the main thread through
 * handler for toasts and the share intent.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.ClipboardUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Goods share screen for the goods map in extra "good": the share poster and the goods' images to
 * pick, and the share text (title, prices, coupon and, as the four boxes say, earnings, download
 * path, coupon code and recommendation). The chosen images are saved to the Pictures folder, or
 * handed with the text to WeChat or QQ.
 */
public class ShareActivity_2 extends BaseActivity {
    private static final String TAG = "ShareActivity_2";

    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.coupon_money_txt)
    public TextView coupon_money_txt;
    @BindView(R.id.top_coupon_money_layout)
    public RelativeLayout top_coupon_money_layout;
    @BindView(R.id.zaisheng_left_txt)
    public TextView zaisheng_left_txt;
    @BindView(R.id.zaisheng_txt)
    public TextView zaisheng_txt;
    @BindView(R.id.cope_tkl)
    public Button cope_tkl;
    @BindView(R.id.downloadpath_left_txt)
    public TextView downloadpath_left_txt;
    @BindView(R.id.downloadpath_txt)
    public TextView downloadpath_txt;
    @BindView(R.id.show_path_box_layout)
    public LinearLayout show_path_box_layout;
    @BindView(R.id.lingquan_txt)
    public TextView lingquan_txt;
    @BindView(R.id.tuijian_txt)
    public TextView tuijian_txt;
    @BindView(R.id.zaisheng_layout)
    public LinearLayout zaisheng_layout;
    @BindView(R.id.downloadpath_layout)
    public LinearLayout downloadpath_layout;
    @BindView(R.id.tishi_layout)
    public LinearLayout tishi_layout;
    @BindView(R.id.tuijian_layout)
    public LinearLayout tuijian_layout;
    @BindView(R.id.quanxuan_layout)
    public LinearLayout quanxuan_layout;
    @BindView(R.id.quanxuan_box)
    public CheckBox quanxuan_box;
    @BindView(R.id.scrollview_layout)
    public ScrollView scrollview_layout;
    @BindView(R.id.tkl_checkbox_layout)
    public LinearLayout tkl_checkbox_layout;
    @BindView(R.id.show_tjwa_box_layout)
    public LinearLayout show_tjwa_box_layout;
    @BindView(R.id.selectImg_txt)
    public TextView selectImg_txt;

    /**
     * Made on the main thread in onCreate; service replies and the image worker post their UI work
     * through it.
     */
    private Handler handler;
    private HashMap good;
    /**
     * The coupon code (Taobao) or coupon link (JD, Pinduoduo) that goes into the share text.
     */
    private String tkl = "";
    /**
     * images and checked are parallel lists: checked[i] says whether images[i] is chosen, so both
     * must always have the same size.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<Boolean> checked = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_2_layout);
        // Binding must come before initImages and initText, which use the bound views.
        unbinder = ButterKnife.bind(this);
        handler = new Handler();
        good = ShopInfoActivity.goodOf(getIntent());
        setTitleName("分享商品");
        initImages();
        // initText runs before getTkl because it sets the placeholder that showTkl replaces. For
        // Pinduoduo, showTkl runs at once, so the reverse order would overwrite the link with the
        // placeholder.
        initText();
        getTkl();
    }

    /**
     * The poster (drawn by the server from the goods, its first image as thumb) first, then the
     * goods' images; all of them start chosen.
     */
    private void initImages() {
        // A list under "images" wins; otherwise img_url alone is used if set.
        if (good.get("images") instanceof List) {
            for (Object url : (List) good.get("images")) {
                images.add(String.valueOf(url));
            }
        } else if (!TextUtils.isEmpty(value("img_url"))) {
            images.add(value("img_url"));
        }
        // thumb is img_url, or the first goods image when img_url is empty: with no img_url and
        // images [a, b], it is a.
        String thumb = TextUtils.isEmpty(value("img_url")) && !images.isEmpty() ? images.get(0) : value("img_url");
        String uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
        String poster = GoodService.getInstance(this).getShareIamge(value("goods_id"), value("coupon_url"), value("from_id"), value("title"),
                thumb, value("coupon_money"), value("coupon_price"), value("zk_final_price"), uid);
        if (!TextUtils.isEmpty(poster)) {
            // Inserting at 0 puts the poster first in the picker, in the chosen list, and so in
            // what is saved or shared.
            images.add(0, poster);
        }
        // checked is filled only after the poster is added, so it matches the final size of
        // images.
        for (int i = 0; i < images.size(); i++) {
            checked.add(true);
        }
        adapter = new ImageAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(adapter);
        quanxuan_box.setChecked(true);
        // This is a click listener, not a checked-change one, because showSelectCount calls
        // setChecked and must not reset every image. When it runs, the box already shows its new
        // state, which is copied to every image.
        quanxuan_box.setOnClickListener(v -> {
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, quanxuan_box.isChecked());
            }
            adapter.notifyDataSetChanged();
            showSelectCount();
        });
        showSelectCount();
    }

    private void showSelectCount() {
        // Recounts from checked each time. With 3 images and 2 chosen it shows 已选2张 and unticks
        // select-all; with no images, 0 equals 0 and the box is ticked.
        int count = getChosenImages().size();
        selectImg_txt.setText("已选" + count + "张");
        quanxuan_box.setChecked(count == images.size());
    }

    /**
     * Keeps list order, so the poster, when chosen, is the first file saved or shared.
     */
    private ArrayList<String> getChosenImages() {
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                chosen.add(images.get(i));
            }
        }
        return chosen;
    }

    private void initText() {
        title.setText(value("title"));
        tv_before_price.setText("【原价】￥" + value("zk_final_price"));
        tv_after_price.setText("【券后价】￥" + value("coupon_price"));
        // Without a positive coupon the coupon row is hidden, which also keeps it out of
        // getShareText.
        if (ShopInfoActivity.isPositive(value("coupon_money"))) {
            coupon_money_txt.setText("【优惠券】" + value("coupon_money") + "元");
        } else {
            top_coupon_money_layout.setVisibility(View.GONE);
        }
        zaisheng_txt.setText("￥" + value("estimated_earn"));
        tuijian_txt.setText(value("description"));
        // An empty description hides the row along with show_tjwa_box_layout, which keeps the
        // empty reason out of the share text.
        if (TextUtils.isEmpty(value("description"))) {
            show_tjwa_box_layout.setVisibility(View.GONE);
            tuijian_layout.setVisibility(View.GONE);
        }
        // The app's download address is a setting of the app design.
        String path = AppApplication.USER_CONFIG == null ? "" : String.valueOf(AppApplication.USER_CONFIG.get("DOWNLOAD_URL"));
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            show_path_box_layout.setVisibility(View.GONE);
            downloadpath_layout.setVisibility(View.GONE);
        } else {
            downloadpath_txt.setText(path);
        }
        // from_id "21" and "31" pick the JD and Pinduoduo hints; any other value gets the Taobao
        // hint, matching the branches in getTkl.
        switch (value("from_id")) {
            case "21":
                tishi.setText("点击链接，打开【京东】即可领券下单");
                break;
            case "31":
                tishi.setText("点击链接，打开【拼多多】即可领券下单");
                break;
            default:
                tishi.setText("复制本条信息，打开【手机淘宝】即可领券下单");
                break;
        }
        // A placeholder until showTkl writes the code. Meanwhile tkl stays empty, so copying and
        // the share text leave it out.
        lingquan_txt.setText("口令生成中...");
    }

    /**
     * Taobao: the code from the server (code 2 asks for Taobao authorisation); JD: the converted
     * link, or the coupon link when that fails; Pinduoduo: the coupon link.
     */
    private void getTkl() {
        switch (value("from_id")) {
            case "21":
                GoodService.getInstance(this).getJdUri(value("goods_id"), value("coupon_url"), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        String shortURL = "";
                        // A reply without a data map, or a fail map with only msg, leaves shortURL
                        // empty, and the coupon link is used instead.
                        if (msg.get("data") instanceof HashMap) {
                            shortURL = String.valueOf(((HashMap) msg.get("data")).get("shortURL"));
                        }
                        final String url = TextUtils.isEmpty(shortURL) || "null".equals(shortURL) ? value("coupon_url") : shortURL;
                        handler.post(() -> showTkl(url));
                    }

                    @Override
                    public void fail(HashMap msg) {
                        success(msg);
                    }
                }, this));
                break;
            case "31":
                // No request is made: the coupon link is shown right away, on the main thread.
                showTkl(value("coupon_url"));
                break;
            default:
                GoodService.getInstance(this).getGoodsInfoFromId2(value("goods_id"), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        handler.post(() -> {
                            // A fail map has no code, so it reads "null" and ends in the failure
                            // text.
                            String code = String.valueOf(msg.get("code"));
                            if ("0".equals(code)) {
                                showTkl(String.valueOf(msg.get("data")));
                            } else if ("2".equals(code)) {
                                lingquan_txt.setText("淘宝授权后才能生成口令");
                                ShopInfoActivity.showAuthDialog(ShareActivity_2.this);
                            } else {
                                lingquan_txt.setText("口令生成失败");
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap msg) {
                        success(msg);
                    }
                }, this));
                break;
        }
    }

    private void showTkl(String code) {
        // Null or the text "null" leaves tkl empty, so the row shows only its label and sharing
        // treats the code as not ready.
        tkl = TextUtils.isEmpty(code) || "null".equals(code) ? "" : code;
        lingquan_txt.setText("【领券下单】" + tkl);
    }

    /**
     * The share text: each optional part is in it while its preview row is shown.
     */
    private String getShareText() {
        // With only the coupon row hidden, the text runs: title, original price, price after
        // coupon, earnings, reason, download path, then the code line and its hint.
        StringBuilder text = new StringBuilder();
        // Built from the preview TextViews, so the text matches what is on screen.
        text.append(title.getText()).append("\n");
        text.append(tv_before_price.getText()).append("\n");
        text.append(tv_after_price.getText()).append("\n");
        if (top_coupon_money_layout.getVisibility() == View.VISIBLE) {
            text.append(coupon_money_txt.getText()).append("\n");
        }
        if (zaisheng_layout.getVisibility() == View.VISIBLE) {
            text.append(zaisheng_left_txt.getText()).append(zaisheng_txt.getText()).append("\n");
        }
        if (tuijian_layout.getVisibility() == View.VISIBLE) {
            text.append("【推荐理由】").append(tuijian_txt.getText()).append("\n");
        }
        if (downloadpath_layout.getVisibility() == View.VISIBLE) {
            text.append(downloadpath_left_txt.getText()).append(downloadpath_txt.getText()).append("\n");
        }
        // The coupon lines need both the row shown and a code present. trim then drops the
        // trailing newline left by the last part.
        if (tishi_layout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(tkl)) {
            text.append(lingquan_txt.getText()).append("\n").append(tishi.getText());
        }
        return text.toString().trim();
    }

    private String value(String key) {
        return ShopInfoActivity.value(good, key);
    }

    @OnClick(R.id.cope_tkl)
    public void cope_tkl() {
        // Empty until getTkl delivers a code, or when the server gave none.
        if (TextUtils.isEmpty(tkl)) {
            ToastUtils.showCenter(this, "口令还未生成");
            return;
        }
        ClipboardUtil.copeValue(this, tkl);
    }

    @OnClick(R.id.copy_wenan_button)
    public void onFuzhiClick() {
        ClipboardUtil.copeValue(this, getShareText());
    }

    @OnCheckedChanged({R.id.show_shouyi_box, R.id.show_path_box, R.id.show_tkl_box, R.id.show_tjwa_box})
    public void onCheckBoxCheckedChanged(CompoundButton view, boolean isChecked) {
        // Hiding a row is what drops its part from getShareText, which checks each row's
        // visibility.
        int visibility = isChecked ? View.VISIBLE : View.GONE;
        switch (view.getId()) {
            //收益
            case R.id.show_shouyi_box:
                zaisheng_layout.setVisibility(visibility);
                break;
            //下载地址
            case R.id.show_path_box:
                downloadpath_layout.setVisibility(visibility);
                break;
            //口令
            case R.id.show_tkl_box:
                tishi_layout.setVisibility(visibility);
                break;
            //推荐文案
            case R.id.show_tjwa_box:
                tuijian_layout.setVisibility(visibility);
                break;
        }
    }

    @OnClick({R.id.bc_layout, R.id.pyq_layout, R.id.weinxin_layout, R.id.qq_layout, R.id.qqkongjian_layout, R.id.down_copy_wenan_layout})
    public void shareLayoutClick(View view) {
        switch (view.getId()) {
            //保存图片
            case R.id.bc_layout:
                downloadImages(null, null);
                break;
            //保存图片并复制文案
            case R.id.down_copy_wenan_layout:
                // The text is copied before the save starts, so it is on the clipboard even if
                // every image fails.
                ClipboardUtil.copeValue(this, getShareText());
                downloadImages(null, null);
                break;
            //朋友圈、微信好友
            case R.id.pyq_layout:
            case R.id.weinxin_layout:
                // Moments and WeChat friends both go to the WeChat app, and QQ friends and QQ Zone
                // both go to QQ.
                downloadImages("com.tencent.mm", "微信");
                break;
            //QQ好友、QQ空间
            case R.id.qq_layout:
            case R.id.qqkongjian_layout:
                downloadImages("com.tencent.mobileqq", "QQ");
                break;
        }
    }

    /**
     * Downloads the chosen images through Glide into the app's Pictures folder on a worker thread
     * (it needs no storage permission); then either says they are saved (packageName null) or
     * hands them to that app.
     */
    private void downloadImages(final String packageName, final String appName) {
        // Taken on the main thread before the worker starts, so later ticks don't change this run.
        final ArrayList<String> urls = getChosenImages();
        if (urls.isEmpty()) {
            ToastUtils.showCenter(this, "请至少选择一张图片");
            return;
        }
        // The application context is used on the worker thread so the Glide loads aren't tied to
        // this activity's lifecycle.
        final Context context = getApplicationContext();
        new Thread(() -> {
            final ArrayList<File> files = new ArrayList<>();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            for (int i = 0; i < urls.size(); i++) {
                try {
                    // submit().get() blocks this worker until Glide has the image as a file in its
                    // cache. That file is then copied out to one named here.
                    File cache = Glide.with(context).asFile().load(urls.get(i)).submit().get();
                    // The index keeps names apart within one run even when two images finish in
                    // the same millisecond.
                    File file = new File(dir, "share_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    copyFile(cache, file);
                    files.add(file);
                } catch (Exception e) {
                    Log.e(TAG, "图片下载失败：" + urls.get(i));
                }
            }
            handler.post(() -> {
                // Runs on the main thread. The failure toast appears only when no image was saved
                // at all.
                if (files.isEmpty()) {
                    ToastUtils.showCenter(ShareActivity_2.this, "图片保存失败");
                } else if (packageName == null) {
                    ToastUtils.showCenter(ShareActivity_2.this, "图片已保存");
                } else {
                    sendToApp(packageName, appName, files);
                }
            });
        }).start();
    }

    private void copyFile(File from, File to) throws Exception {
        // try-with-resources closes both streams whether the copy ends normally or throws, and any
        // exception goes to the caller's catch.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }

    /**
     * Hands the images and the share text to the app; the text is also copied, for apps that keep
     * only the images.
     */
    private void sendToApp(String packageName, String appName, ArrayList<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // The authority must match the FileProvider declared for this app, and the Pictures
            // directory must be among its paths, or getUriForFile throws.
            uris.add(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        }
        String text = getShareText();
        ClipboardUtil.copeValue(this, text);
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // setPackage limits the intent to that one app. If it isn't installed, startActivity
        // throws ActivityNotFoundException, which is caught below.
        intent.setPackage(packageName);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Lets the receiving app read the content URIs without any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenter(this, "您还没有安装" + appName);
        }
    }

    /**
     * The images in a row, each with a box that chooses it.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Items are built in code: a 100 dp square frame, 8 dp apart, with the image filling
            // it and a checkbox at its top end.
            int size = ScreenTools.instance(ShareActivity_2.this).dip2px(100);
            FrameLayout item = new FrameLayout(ShareActivity_2.this);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.rightMargin = ScreenTools.instance(ShareActivity_2.this).dip2px(8);
            item.setLayoutParams(params);
            ImageView imageView = new ImageView(ShareActivity_2.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox checkBox = new CheckBox(ShareActivity_2.this);
            item.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new ViewHolder(item, imageView, checkBox);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Glide.with(ShareActivity_2.this).load(images.get(position)).into(holder.imageView);
            holder.checkBox.setChecked(checked.get(position));
            holder.checkBox.setOnClickListener(v -> {
                // getAdapterPosition is read at click time because the holder is reused for other
                // positions after binding.
                checked.set(holder.getAdapterPosition(), holder.checkBox.isChecked());
                showSelectCount();
            });
            // A tap on the image calls the checkbox's performClick, which toggles it and runs the
            // listener above. Both paths therefore update checked the same way.
            holder.itemView.setOnClickListener(v -> holder.checkBox.performClick());
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CheckBox checkBox;

            ViewHolder(View itemView, ImageView imageView, CheckBox checkBox) {
                super(itemView);
                this.imageView = imageView;
                this.checkBox = checkBox;
            }
        }
    }
}
