/*
 * Binds a list of feed posts, each a HashMap with a "type" and usually an "items" list of goods
 * maps, into RecyclerView rows. Each row shows the author, time, title, a nine-grid of images and
 * share, copy or buy controls. Copy and buy clicks set the isBuy flag and then call getGoodsInfo,
 * which asks GoodService for data keyed by the first item's "from_id". The result is posted to the
 * Handler built in the constructor, which either opens a detail activity or copies a link to the
 * clipboard. Share clicks record the row in the static SHARE_OBJ and SHARE_POSITION before
 * starting the share screen, and shareBack later uses ISSHAREOK to add one to that row's
 * "share_num".
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.base.utils.TextLoadHtmlUtils;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ClipboardUtil;
import com.by.yuquan.base.DateUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyGoodsContentAdapter extends RecyclerView.Adapter<DailyGoodsContentAdapter.ViewHolder> {
    /**
     * Only shareBack reads this flag. Both the share click and shareBack reset it to false, so it
     * must become true between launching the share and calling shareBack for the count to change.
     */
    public static boolean ISSHAREOK = false;
    /**
     * The row map being shared. shareBack counts a share only while this is non-null; it is set
     * just before the share intent starts and cleared by the next share click or by shareBack.
     */
    public static HashMap SHARE_OBJ;
    /**
     * Adapter position of the shared row in this adapter's list, with -1 meaning none. Because the
     * field is static, every instance reads the same value.
     */
    public static int SHARE_POSITION = -1;
    /**
     * Time of the last accepted share click. It drives a 1000 ms debounce that is shared by all
     * rows of this adapter.
     */
    private long mLastClickTime = 0;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's own list object, so the "tbk_pwd" and
     * "share_num" values written by the handler and shareBack land in the caller's row maps.
     */
    private ArrayList<HashMap> list = new ArrayList<>();
    private String TAG = "DailyGoodsContentAdapter";
    private LoadingDialog loadingDialog;
    /**
     * The copy click sets this to false and the buy click sets it to true right before
     * getGoodsInfo. Both getGoodsInfo and the handler read it to choose between opening details
     * and copying, so the most recent click decides how a pending response is handled.
     */
    private boolean isBuy = false;
    /**
     * Created with the constructor thread's Looper. GoodService callbacks post their results here
     * so that dialogs, toasts, clipboard writes and notifyItemChanged run on that thread.
     */
    private Handler handler;
    /**
     * Holds the "article_desc" read by the last title or content click of a type "2" row. It is
     * shadowed inside onBindViewHolder by a local of the same name that holds the display title.
     */
    private String titleContent = "";
    /**
     * Overwritten on every bind of a type "2" row with that row's "article_title", then shown in
     * the content view.
     */
    private String article_title = "";

    public DailyGoodsContentAdapter(Context context, ArrayList<HashMap> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        // The message what codes are the goods types passed to getGoodsInfo (11, 12, 21, 31) or -1
        // for a failure. arg1 carries the list position whose map receives the copied text.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    //错误
                    case -1:
                        // Each case first closes the loading dialog that getGoodsInfo opened
                        // before its request.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        break;
                    //淘宝或天猫
                    case 11:
                    case 12:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // In buy mode msg.obj is the goods data map, which is passed on as the
                        // "good" extra. The break inside the if skips the copy path.
                        if (isBuy) {
                            Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                            break;
                        }
                        try {
                            // In copy mode for types 11 and 12, msg.obj is the raw "data" value.
                            // String.valueOf turns a null into the text "null", which is why that
                            // text counts as a failure.
                            String tbk_pwd = String.valueOf(msg.obj);
                            if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
                                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("text", tbk_pwd);
                                myClipboard.setPrimaryClip(myClip);
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                // Storing the copied text under "tbk_pwd" and refreshing the row
                                // makes onBindViewHolder show it in copy_value in place of the
                                // type's hint text.
                                list.get(msg.arg1).put("tbk_pwd", tbk_pwd);
                                notifyItemChanged(msg.arg1);
                            } else {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    //京东
                    case 21:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent = new Intent(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                            break;
                        }
                        try {
                            // For type 21 the link comes from "shortURL" in the data map. When the
                            // conversion request fails, getGoodsInfo puts the row's first coupon
                            // URL under this key, so a copy still happens.
                            String coupon_url = String.valueOf(((HashMap) msg.obj).get("shortURL"));
                            if (!TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
                                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("text", coupon_url);
                                myClipboard.setPrimaryClip(myClip);
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                // The link is kept under "tbk_pwd" like the other types, because
                                // onBindViewHolder reads only that key.
                                list.get(msg.arg1).put("tbk_pwd", coupon_url);
                                notifyItemChanged(msg.arg1);
                            } else {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    //如果是拼多多
                    case 31:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (isBuy) {
                            Intent intent = new Intent(context, ShopPddInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            context.startActivity(intent);
                            break;
                        }
                        try {
                            // For type 31 the link is the data map's "coupon_url". getGoodsInfo
                            // sends -1 instead of this code when the data map is null.
                            String coupon_url = String.valueOf(((HashMap) msg.obj).get("coupon_url"));
                            if (!TextUtils.isEmpty(coupon_url) && !"null".equals(coupon_url)) {
                                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("text", coupon_url);
                                myClipboard.setPrimaryClip(myClip);
                                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                                list.get(msg.arg1).put("tbk_pwd", coupon_url);
                                notifyItemChanged(msg.arg1);
                            } else {
                                Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "复制失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        return new ViewHolder(mInflater.inflate(R.layout.dailygoodscontent_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        //显示全部图片
        viewHolder.dailygoods_layout_nine_grid.setIsShowAll(true);
        // Every type except "3" iterates "items" here, so those rows need a non-null items list.
        HashMap obj = list.get(i);
        final ArrayList items = (ArrayList) obj.get("items");

        final ArrayList<String> imgurls = new ArrayList<>();
        final ArrayList<HashMap> datas = new ArrayList<>();
        int type = 0;
        // A missing "type" becomes the text "null" and falls through to the goods branch.
        final String form_type = String.valueOf(obj.get("type"));
        // Example: a type "3" row with both article_img and video_img set yields two images and
        // datas [obj, obj]; with neither set, the default image is added below. The listeners are
        // cleared because a reused holder may still carry a type "2" row's article listeners.
        if ("3".equals(form_type)) {
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.content.setOnClickListener(null);
            viewHolder.title.setOnClickListener(null);
            String article_img = String.valueOf(obj.get("article_img"));
            String video_img = String.valueOf(obj.get("video_img"));
            if (!TextUtils.isEmpty(article_img) && !"null".equals(article_img)) {
                imgurls.add(article_img);
                datas.add(obj);
            }
            if (!TextUtils.isEmpty(video_img) && !"null".equals(video_img)) {
                imgurls.add(video_img);
                datas.add(obj);
            }

        } else if ("2".equals(form_type)) {
            //构建图片数据源
            for (int k = 0; k < items.size(); k++) {
                HashMap itemData = (HashMap) items.get(k);
                if (!TextUtils.isEmpty(String.valueOf(itemData.get("img_url")))) {
                    imgurls.add(String.valueOf(itemData.get("img_url")));
                }
                datas.add(obj);
                if (k == 0) {
                    try {
                        type = Integer.valueOf(String.valueOf(itemData.get("from_id")));
                    } catch (Exception e) {
                        Log.i("ERROR", "===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                    }
                }
            }

            //如果类型是文章，需要显示article_title的文字
            try {
                article_title = String.valueOf(obj.get("article_title"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.content.setText(article_title);
            viewHolder.content.setVisibility(View.VISIBLE);
            // The content and title clicks do the same thing. They copy "article_desc" into
            // AppApplication.materialDetails and open a Linked of type "12" with the
            // MATERIAL_ARTICLE_DETAIL url, and only when ClickUtils.isFastClick() returns true.
            viewHolder.content.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    //文章详情
                    try {
                        titleContent = String.valueOf(obj.get("article_desc"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(titleContent)) {
                        AppApplication.materialDetails = titleContent;
                        Linked linked = new Linked();
                        linked.setType("12");
                        linked.setUrl(Url.getInstance().MATERIAL_ARTICLE_DETAIL);
                        ActivityManager.getInstance().startActivity(context, linked);
                    }
                }
            });
            viewHolder.title.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    //文章详情
                    try {
                        titleContent = String.valueOf(obj.get("article_desc"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(titleContent)) {
                        AppApplication.materialDetails = titleContent;
                        Linked linked = new Linked();
                        linked.setType("12");
                        linked.setUrl(Url.getInstance().MATERIAL_ARTICLE_DETAIL);
                        ActivityManager.getInstance().startActivity(context, linked);
                    }
                }
            });


        } else {
            // Goods rows add every item's img_url unconditionally and the item itself as its data,
            // so images and datas stay one-to-one with items.
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.content.setOnClickListener(null);
            viewHolder.title.setOnClickListener(null);
            //构建图片数据源
            for (int k = 0; k < items.size(); k++) {
                HashMap itemData = (HashMap) items.get(k);
                imgurls.add(String.valueOf(itemData.get("img_url")));
                datas.add(itemData);
                if (k == 0) {
                    try {
                        type = Integer.valueOf(String.valueOf(itemData.get("from_id")));
                    } catch (Exception e) {
                        Log.i("ERROR", "===DailyGoodsContentAdapter===ERROR=int转换失败=======");
                    }
                }
            }
        }

        // Article rows with no images fall back to the DEFAULT_IMG preference, so their grid
        // always has one entry.
        if (("2".equals(form_type) || "3".equals(form_type)) && imgurls.size() == 0) {
            String default_img = String.valueOf(SharedPreferencesUtils.get(context, "DEFAULT_IMG", ""));
            imgurls.add(default_img);
        }

        // imgurls is never null here. The grid is hidden only for goods rows with an empty items
        // list.
        if (imgurls != null && imgurls.size() > 0) {
            viewHolder.dailygoods_layout_nine_grid.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dailygoods_layout_nine_grid.setVisibility(View.GONE);
        }

        viewHolder.dailygoods_layout_nine_grid.setUrlList(imgurls);
        viewHolder.dailygoods_layout_nine_grid.setData(datas);

        // This stays 0 when "estimated_earn" is missing or not a number, and the label then reads
        // "0.0". For example, "3.5" is displayed as ￥3.5.
        float commission_money = 0;

        //预计赚的钱的情况
        if ("0".equals(form_type)) {
            viewHolder.buy_layout.setVisibility(View.VISIBLE);
            try {
                commission_money = Float.valueOf(String.valueOf(obj.get("estimated_earn")));
            } catch (Exception e) {
            }
            viewHolder.shareTimes.setText(String.valueOf(obj.get("share_num")));
            viewHolder.copy_pl_layout.setVisibility(View.VISIBLE);
            // The copy click clears isBuy and requests the first item's goods. If items is empty
            // or from_id does not parse, it falls back to type 11 and an empty or partial
            // goods_id. The position i is the one captured at bind time.
            viewHolder.copy_pl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String goods_id = "";
                    int type = 11;
                    isBuy = false;
                    try {
                        HashMap firstItem = (HashMap) items.get(0);
                        goods_id = String.valueOf(firstItem.get("goods_id"));
                        type = Integer.valueOf(String.valueOf(firstItem.get("from_id")));
                    } catch (Exception e) {
                    }
                    getGoodsInfo(type, goods_id, i);
                }
            });
            // items.get(0) runs at bind time, so a type "0" row must have at least one item.
            viewHolder.buy_layout.setOnClickListener(new OnBuyClickLister((HashMap) items.get(0), i));
            viewHolder.yujizhuan.setText("预估赚￥" + commission_money);
            viewHolder.yujizhuan_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yujizhuan_layout.setVisibility(View.GONE);
            viewHolder.buy_layout.setVisibility(View.GONE);
            viewHolder.shareTimes.setText(String.valueOf(obj.get("share_num")));
            viewHolder.copy_pl_layout.setVisibility(View.GONE);
        }

        // glideUrl stays null only for an empty string, and Glide then shows the fallback image. A
        // failed load shows the error image, which is the same user logo.
        String headLogoUrl = String.valueOf(obj.get("head_img"));
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(2)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        // Applies a 2 dp center-crop round-corner transform to the avatar.
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(2)));
        GlideUrl glideUrl = null;
        if (!TextUtils.isEmpty(headLogoUrl)) {
            glideUrl = new GlideUrl(headLogoUrl, new LazyHeaders.Builder().build());
        }
        Glide.with(context).load(glideUrl).
                apply(options).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).
                into(viewHolder.user_logo);
        viewHolder.dailygoods_name.setText(String.valueOf(obj.get("nickname")));


        // There is no catch here, so a missing or non-numeric "created_at" throws out of the bind.
        // The value is formatted with DateUtils using the full date-time pattern.
        Long time = Long.valueOf(String.valueOf(obj.get("created_at")));
        viewHolder.time.setText(DateUtils.longToString(time, "yyyy-MM-dd HH:mm:ss"));

        viewHolder.dailygoods_form_logo.setVisibility(View.VISIBLE);
        // type comes from the first item's from_id, or stays 0 for type "3" rows. Types 11 and 12
        // share a hint text, types 21 and 31 also hide the earnings line, and any other value
        // hides the logo and clears the hint.
        switch (type) {
            case 11:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.taobao_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            case 12:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【手机淘宝】即可领券下单");
                break;
            case 21:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.jidong_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【京东】即可领券下单");
                viewHolder.yujizhuan_layout.setVisibility(View.GONE);
                break;
            case 31:
                viewHolder.dailygoods_form_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                viewHolder.copy_value.setText("复制上面文本信息，打开【拼多多】即可领券下单");
                viewHolder.yujizhuan_layout.setVisibility(View.GONE);
                break;
            default:
                viewHolder.dailygoods_form_logo.setVisibility(View.GONE);
                viewHolder.copy_value.setText("");
                break;
        }

        // Text copied earlier through the handler takes the place of the hint chosen above.
        String tbk_pwd = String.valueOf(list.get(i).get("tbk_pwd"));
        if (!TextUtils.isEmpty(tbk_pwd) && !"null".equals(tbk_pwd)) {
            viewHolder.copy_value.setText(tbk_pwd);
        }
        // This local shadows the titleContent field and is used for both display and the
        // long-press copy.
        final String titleContent = String.valueOf(obj.get("title"));

        //判断title是否包含表情
        if (titleContent.contains("<") && titleContent.contains(">")) {
            //如果有，就正常显示表情噢
            TextLoadHtmlUtils.setImageText(handler, viewHolder.title, titleContent);
        } else {
            //没有的话，就正常显示噢
            viewHolder.title.setText(titleContent);
        }


        // A long press copies the raw title, including any tags. Returning false leaves the event
        // unconsumed.
        viewHolder.title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardUtil.copeValue((Activity) context, titleContent);
                return false;
            }
        });

        viewHolder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClick(View v) {
                // Resetting the static share state first keeps an earlier, unfinished share from
                // being counted against this row.
                ISSHAREOK = false;
                SHARE_OBJ = null;
                SHARE_POSITION = -1;
                long now = System.currentTimeMillis();
                // Example: a click at t=5000 ms is accepted, one at 5800 is ignored and one at
                // 6100 is accepted. The window is shared by all rows, so it also applies to a
                // different row clicked right after.
                if (now - mLastClickTime > 1000) {
                    mLastClickTime = now;
                    // TBAUTH defaults to 1, and the stored value must be an Integer for this cast.
                    int tbAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                    try {
                        Intent intent = new Intent();
                        // The checks run in order: no TOKEN opens login; TBAUTH equal to 1 shows
                        // the auth dialog and stops there; no MOBILE shows a toast and opens phone
                        // binding; otherwise the share screen is built. SHARE_OBJ and
                        // SHARE_POSITION are set after any of these branches.
                        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                            //登录
                            intent.setClass(context, LoginSelectActivity.class);
                        } else if (1 == tbAuth) {
                            TaoBaoQuanDaoDialog authDialog = new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                                    new TaoBaoQuanDaoDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                            }
                                        }
                                    }).setTitle("淘宝渠道认证");
                            authDialog.show();
                        } else if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "MOBILE", "")))) {
                            //未绑定手机号
                            Toast toast = Toast.makeText(context, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            intent.setClass(context, MyLoginMobileActivity.class);
                            intent.putExtra("isAllowJump", false);
                            intent.putExtra("isBind", true);
                        } else {
                            String json = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
                            Gson gson = new Gson();
                            HashMap map = gson.fromJson(json, HashMap.class);
                            String uid = String.valueOf(SharedPreferencesUtils.get(context, "USERID", ""));
                            final ArrayList images = new ArrayList();
                            // Type "3" rows share exactly the images shown in the grid. Other
                            // types build one image entry per item.
                            if ("3".equals(form_type)) {
                                images.addAll(imgurls);
                            } else if (items.size() > 0) {
                                //生成分享海报图
                                for (int k = 0; k < items.size(); k++) {
                                    try {
                                        HashMap itemData = (HashMap) items.get(k);
                                        String thumb = String.valueOf(itemData.get("img_url"));
                                        String num_iid = String.valueOf(itemData.get("goods_id"));
                                        String item_url = String.valueOf(itemData.get("coupon_url"));
                                        // An item missing goods_id or coupon_url, including the
                                        // text "null", is shared as its plain thumbnail.
                                        if (TextUtils.isEmpty(num_iid) || "null".equals(num_iid)
                                                || TextUtils.isEmpty(item_url) || "null".equals(item_url)) {
                                            images.add(thumb);
                                        } else {
                                            // These locals shadow the outer form_type and type.
                                            // They are read again from the row and the item.
                                            String form_type = String.valueOf(obj.get("type"));
                                            //商品类型只有第一张图生成海报，其余图片原样分享
                                            if ("0".equals(form_type) && k > 0) {
                                                images.add(thumb);
                                            } else {
                                                String type = String.valueOf(itemData.get("from_id"));
                                                String title_str = String.valueOf(itemData.get("title"));
                                                String coupon_money = String.valueOf(itemData.get("coupon_money"));
                                                String coupon_price = String.valueOf(itemData.get("coupon_price"));
                                                String origin_price = String.valueOf(itemData.get("zk_final_price"));
                                                String share_img = GoodService.getInstance(context).getShareIamge(num_iid, item_url, type, title_str, thumb,
                                                        coupon_money, coupon_price, origin_price, uid);
                                                images.add(share_img);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // The row's "title" is used as both the title and the description of
                            // the ShareMessage passed to ShareActivity_1 under the "obj" extra.
                            intent.setClass(context, ShareActivity_1.class);
                            ShareMessage shareMessage = new ShareMessage();
                            shareMessage.setDesc(String.valueOf(obj.get("title")));
                            shareMessage.setTitle(String.valueOf(obj.get("title")));
                            shareMessage.setImages(images);
                            intent.putExtra("obj", shareMessage);
                        }
                        SHARE_OBJ = obj;
                        SHARE_POSITION = i;
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.e(TAG, "==========ERROR====share======");
                    }
                }
            }
        });
    }

    /**
     * Adds one to the shared row's "share_num" only when ISSHAREOK is true, SHARE_POSITION is not
     * -1 and SHARE_OBJ is set. For example, "4" becomes the Integer 5 and the row is refreshed to
     * show 5. A parse failure or bad position is ignored. The static state is always reset
     * afterwards, so a single share is never counted twice.
     */
    public void shareBack() {
        if (ISSHAREOK) {
            if (SHARE_POSITION != -1) {
                if (SHARE_OBJ != null) {
                    try {
                        int share_num = Integer.valueOf(String.valueOf(list.get(SHARE_POSITION).get("share_num")));
                        share_num += 1;
                        list.get(SHARE_POSITION).put("share_num", share_num);
                        notifyItemChanged(SHARE_POSITION);
                    } catch (Exception e) {
                    }

                }
            }
        }
        ISSHAREOK = false;
        SHARE_POSITION = -1;
        SHARE_OBJ = null;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Looks up each child view once per holder so that binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public MyNineGridLayout dailygoods_layout_nine_grid;
        public ImageView user_logo;
        public ImageView dailygoods_form_logo;
        public TextView dailygoods_name;
        public TextView time;
        public TextView yujizhuan;
        public TextView title;
        public TextView content;
        public TextView tuijian_txt;
        public TextView shareTimes;
        public TextView copy_value;
        public Button dailygoods_fuzhi;
        public LinearLayout share_layout;
        public LinearLayout buy_layout;
        public RelativeLayout copy_pl_layout;
        public TextView copy_pl;
        public LinearLayout yujizhuan_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            dailygoods_layout_nine_grid = itemView.findViewById(R.id.dailygoods_layout_nine_grid);
            user_logo = itemView.findViewById(R.id.user_logo);
            dailygoods_form_logo = itemView.findViewById(R.id.dailygoods_form_logo);
            dailygoods_name = itemView.findViewById(R.id.dailygoods_name);
            time = itemView.findViewById(R.id.time);
            yujizhuan = itemView.findViewById(R.id.yujizhuan);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            tuijian_txt = itemView.findViewById(R.id.tuijian_txt);
            shareTimes = itemView.findViewById(R.id.shareTimes);
            copy_value = itemView.findViewById(R.id.copy_value);
            dailygoods_fuzhi = itemView.findViewById(R.id.dailygoods_fuzhi);
            share_layout = itemView.findViewById(R.id.share_layout);
            buy_layout = itemView.findViewById(R.id.buy_layout);
            copy_pl_layout = itemView.findViewById(R.id.copy_pl_layout);
            copy_pl = itemView.findViewById(R.id.copy_pl);
            yujizhuan_layout = itemView.findViewById(R.id.yujizhuan_layout);
        }
    }


    //获取商品详情
    private void getGoodsInfo(final int type, final String id, final int listPosition) {
        loadingDialog.show();
        switch (type) {
            //京东
            case 21:
                //isBuy为true是打开详情，为false直接复制
                if (isBuy) {
                    //跳转到商品详情页面
                    GoodService.getInstance(context).getmaterial_detail(String.valueOf(type), id, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            if (msg.get("data") != null) {
                                try {
                                    // Only the first element of the "data" list is used, and it is
                                    // sent when its origin_id is non-empty. A missing list or
                                    // wrong shape throws and is reported as failure.
                                    String origin_id = String.valueOf(((HashMap) ((ArrayList) msg.get("data")).get(0)).get("origin_id"));
                                    if (!TextUtils.isEmpty(origin_id)) {
                                        Message message = new Message();
                                        message.what = type;
                                        message.obj = ((ArrayList) msg.get("data")).get(0);
                                        handler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    Message message = new Message();
                                    message.what = -1;
                                    handler.sendMessage(message);
                                }
                            } else {
                                Message message = new Message();
                                message.what = -1;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(HashMap msg) {
                            Message message = new Message();
                            message.what = -1;
                            handler.sendMessage(message);
                        }
                    });
                } else {
                    //复制文字
                    try {
                        // In copy mode, type 21 reads the row's "coupon_urls" list and converts
                        // its first entry with getJdUri. If the conversion fails, that original
                        // URL is sent as "shortURL", so the handler still copies something.
                        ArrayList<String> coupon_urls = (ArrayList<String>) list.get(listPosition).get("coupon_urls");
                        if (coupon_urls.size() > 0) {
                            String good_url = String.valueOf(coupon_urls.get(0));
                            GoodService.getInstance(context).getJdUri(id, good_url, new OnLoadListener<HashMap>() {
                                @Override
                                public void success(HashMap msg) {
                                    HashMap data = (HashMap) msg.get("data");
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = data;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);
                                }

                                @Override
                                public void fail(HashMap msg) {
                                    HashMap map = new HashMap();
                                    map.put("shortURL", good_url);
                                    Message message = new Message();
                                    message.what = type;
                                    message.obj = map;
                                    message.arg1 = listPosition;
                                    handler.sendMessage(message);

                                }
                            });
                        } else {
                            // An empty list reports failure. A missing list throws a
                            // NullPointerException, which the catch also reports as failure.
                            handler.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        handler.sendEmptyMessage(-1);
                    }
                }
                break;
            //拼多多
            case 31:
                // Type 31 makes the same request in both modes. The handler decides with isBuy
                // whether to open details or copy "coupon_url".
                GoodService.getInstance(context).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        HashMap data = (HashMap) msg.get("data");
                        if (data != null) {
                            Message message = new Message();
                            message.what = type;
                            message.obj = data;
                            message.arg1 = listPosition;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }

                    @Override
                    public void fail(HashMap msg) {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            //淘宝或天猫
            default:
                // Every type other than 21 and 31 lands here, including 11 and 12.
                if (isBuy) {
                    GoodService.getInstance(context).getGoodsInfoFromId(id, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            Message message = new Message();
                            message.what = type;
                            // The data value is forwarded even when it is null. The handler then
                            // fails in copy mode or passes a null extra in buy mode.
                            message.obj = msg.get("data");
                            message.arg1 = listPosition;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void fail(HashMap msg) {
                            handler.sendEmptyMessage(-1);
                        }
                    });
                } else {
                    GoodService.getInstance(context).getGoodsInfoFromId2(id, new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap msg) {
                            String code = String.valueOf(msg.get("code"));
                            // Code "2" closes the loading dialog and shows the authorization
                            // dialog instead of copying. It is posted so the dialog is built on
                            // the handler's thread.
                            if ("2".equals(code)) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        // The auth dialog appears only when TBAUTH is 1. Otherwise
                                        // the loading dialog is just closed and nothing is copied.
                                        int tbAuth = (int) SharedPreferencesUtils.get(context, "TBAUTH", 1);
                                        if (1 == tbAuth) {
                                            TaoBaoQuanDaoDialog authDialog = new TaoBaoQuanDaoDialog(context, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                                                    new TaoBaoQuanDaoDialog.OnCloseListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, boolean confirm) {
                                                            if (confirm) {
                                                                BaiChuanUtils.getInstance(context).auth(AppApplication.OAUTHURL);
                                                            }
                                                        }
                                                    }).setTitle("淘宝渠道认证");
                                            authDialog.show();
                                        }
                                    }
                                });
                            } else {
                                Message message = new Message();
                                message.what = type;
                                message.obj = msg.get("data");
                                message.arg1 = listPosition;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void fail(HashMap msg) {
                            handler.sendEmptyMessage(-1);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    /**
     * Click handler for the buy button. It holds the row's first goods item and the row position
     * captured at bind time.
     */
    class OnBuyClickLister implements View.OnClickListener {

        private HashMap hashMap;
        private int postion;

        public OnBuyClickLister(HashMap hashMap, int postion) {
            this.hashMap = hashMap;
            this.postion = postion;
        }

        @Override
        public void onClick(View view) {
            // Setting isBuy makes getGoodsInfo and the handler open the detail activity instead of
            // copying. from_id falls back to 11 when it does not parse, and the request is sent
            // only for a non-empty goods_id.
            isBuy = true;
            int type = 11;
            try {
                type = Integer.valueOf(String.valueOf(hashMap.get("from_id")));
            } catch (Exception e) {
            }
            //点击通过ID获取商品信息
            String goods_id = String.valueOf(hashMap.get("goods_id"));
            if (!TextUtils.isEmpty(goods_id)) {
                getGoodsInfo(type, goods_id, postion);
            }
        }
    }
}
