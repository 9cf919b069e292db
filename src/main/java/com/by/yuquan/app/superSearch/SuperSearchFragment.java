/*
 * Shows a search guide and a keyword box that opens HomeMainSearchActivity for one of three shop
 * sources. onCreateView binds views, hooks up the child recommendation fragment, builds the
 * handler, then fills the guide. The guide comes from AppApplication.SUPERSEARCH_DATA, or from
 * ConfigService when that fails. It is HTML rendered into jiaocheng. Each embedded image starts as
 * a placeholder that the Glide result replaces, then a handler message re-sets the text. The
 * source tiles only set type, which the search button reads.
 */
package com.by.yuquan.app.superSearch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.MyScrollView;

import java.util.HashMap;

public class SuperSearchFragment extends BaseFragment implements MyScrollView.OnScrollListener {

    @BindView(R.id.myScrollView)
    public MyScrollView myScrollView;
    @BindView(R.id.superTitleLayout1)
    public LinearLayout superTitleLayout1;
    @BindView(R.id.superTitleLayout2)
    public LinearLayout superTitleLayout2;

    @BindView(R.id.rlayout)
    public RelativeLayout rlayout;
    @BindView(R.id.jiaocheng)
    public TextView jiaocheng;

    @BindView(R.id.taobao_select)
    public ImageView taobao_select;
    @BindView(R.id.pingduoduo_select)
    public ImageView pingduoduo_select;
    @BindView(R.id.jingdong_select)
    public ImageView jingdong_select;

    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.searchBtn)
    public Button searchBtn;

    /**
     * Source chosen by the tiles in onFromShopClick: 0 for taobao, 1 for jingdong, 2 for
     * pingduoduo; starts at 0, the taobao case, before any tile is tapped.
     */
    private int type = 0;
    /**
     * Built in initHander with no Looper argument, so it uses the looper of the thread that runs
     * onCreateView; setTextData's image getter and the server callback both depend on it.
     */
    private Handler handler;

    private YouLoveRecommendfragment youLoveRecommendfragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.supersearchfragment_layout, null);
        // unbinder is a BaseFragment field; binding has to happen before init, which uses
        // myScrollView and the other injected views.
        unbinder = ButterKnife.bind(this, contentView);
        init(contentView);
        try {
            // Must run before initData, because the cached branch there calls setTextData, whose
            // image getter posts to handler.
            initHander();
        } catch (Exception e) {

        }
        initData();
        return contentView;
    }


    private void init(View mView) {
        myScrollView.setOnScrollListener(this);
        // The recommendation fragment is declared in this layout, so it is found by id through the
        // child manager and has to be present for the next line.
        youLoveRecommendfragment = (YouLoveRecommendfragment) getChildFragmentManager().findFragmentById(R.id.hotrecommendfragment_layout);
        // A tap on a recommendation copies that view's tag into the search box and fires the
        // search button, so it goes through the same empty check and current type as a manual
        // search.
        youLoveRecommendfragment.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_edit.setText(String.valueOf(v.getTag()));
                searchBtn.performClick();
            }
        });
    }

    private void initHander() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            // what 0 carries a map whose content entry is the guide HTML.
                            // String.valueOf turns a missing key into the text null rather than
                            // throwing. A non-map obj throws ClassCastException, which the catch
                            // swallows.
                            String txt = String.valueOf(((HashMap) msg.obj).get("content"));
                            setTextData(txt);

                        } catch (Exception e) {

                        }
                        break;
                    case 1:
                        // Setting the same CharSequence again makes the TextView lay out again, so
                        // image spans whose drawable bounds changed after loading take their new
                        // size.
                        CharSequence charSequence = jiaocheng.getText();
                        jiaocheng.setText(charSequence);
                        jiaocheng.invalidate();
                        break;
                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing for this handler.
                return false;
            }
        });


    }

    private void setTextData(String data) {
        // Html.fromHtml calls this getter once per img tag while parsing; the span draws the
        // LevelListDrawable returned, so switching its level later changes the picture in place.
        jiaocheng.setText(Html.fromHtml(data, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(final String source) {
                // Level 0 holds the logo at 200x200. Level 1 gets the loaded image. Both are
                // set on the handler's thread, which draws the text and must start the load.
                final LevelListDrawable drawable = new LevelListDrawable();
                // The logo level and bounds are added only when this runnable runs, so the
                // drawable returned below starts with no levels and empty bounds.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        drawable.addLevel(0, 0, getResources().getDrawable(R.mipmap.logo));
                        drawable.setBounds(0, 0, 200, 200);
                        Glide.with(getContext()).load(source).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Images take the screen width minus 40dp, with height kept to the
                                // aspect ratio. For example, a 1080px screen at density 3 gives
                                // 1080 - 120 = 960. An 800x600 image then becomes 960 x
                                // (960*600/800) = 960x720. Multiplying before dividing keeps the
                                // integer result exact here.
                                int imageWidth = ScreenTools.instance(getContext()).getScreenWidth() - ScreenTools.instance(getContext()).dip2px(40);
                                int img_h = resource.getIntrinsicHeight();
                                int img_w = resource.getIntrinsicWidth();
                                resource.setBounds(0, 0, imageWidth, imageWidth * img_h / img_w);
                                drawable.addLevel(1, 1, resource);
                                // The outer bounds decide the space the span reserves: full screen
                                // width and the scaled image height.
                                drawable.setBounds(0, 0, ScreenTools.instance(getContext()).getScreenWidth(), imageWidth * img_h / img_w);
                                // Level 1 switches the shown picture from the logo to the loaded
                                // image.
                                drawable.setLevel(1);
                                /**
                                 * 这里必须要重新设置一下text,要不然图片显示不出来
                                 */
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        });


                    }
                });

                return drawable;
            }
        }, null));
    }

    private void initData() {

        // return skips the server request only when the cached content reached setTextData without
        // an exception; any exception falls through to the request below.
        if (AppApplication.SUPERSEARCH_DATA != null) {
            HashMap map = AppApplication.SUPERSEARCH_DATA;
            try {
                String txt = String.valueOf(map.get("content"));
                setTextData(txt);
                return;
            } catch (Exception e) {

            }
        }
        // Cached data missing or unusable: load the guide from the server
        ConfigService.getInstance(getContext()).get_search_guide_info(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // Only a non-null data entry is forwarded, as what 0, whose handler branch expects
                // a map holding a content key.
                if (msg.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = msg.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * One handler serves the three source tiles and the search button, told apart by view id. Tile
     * clicks move the single visible marker and set type but do not search.
     */
    @OnClick({R.id.taobao, R.id.jingdong, R.id.pingduoduo
            , R.id.searchBtn})
    public void onFromShopClick(View v) {
        switch (v.getId()) {
            case R.id.taobao:
                taobao_select.setVisibility(View.VISIBLE);
                jingdong_select.setVisibility(View.GONE);
                pingduoduo_select.setVisibility(View.GONE);
                type = 0;
                break;
            case R.id.jingdong:
                taobao_select.setVisibility(View.GONE);
                jingdong_select.setVisibility(View.VISIBLE);
                pingduoduo_select.setVisibility(View.GONE);
                type = 1;
                break;
            case R.id.pingduoduo:
                taobao_select.setVisibility(View.GONE);
                jingdong_select.setVisibility(View.GONE);
                pingduoduo_select.setVisibility(View.VISIBLE);
                type = 2;
                break;
            case R.id.searchBtn:
                String keywork = search_edit.getText().toString();
                // TextUtils.isEmpty rejects only a zero-length string, so a keyword made of spaces
                // still starts a search.
                if (TextUtils.isEmpty(keywork)) {
                    Toast.makeText(getContext(), "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getContext(), HomeMainSearchActivity.class);
                // The keyword travels under the extra key keywork, spelled exactly as here, and
                // type travels as the int 0, 1 or 2.
                intent.putExtra("keywork", keywork);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
                break;
        }
    }


}
