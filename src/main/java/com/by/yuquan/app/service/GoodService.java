/*
 * Builds the parameter map for each goods request and passes it to BaseServiceImp. Each method
 * decides whether the stored token goes along (callAsToken) or not (call). Every reply reaches the
 * listener from the shared worker pool. One instance serves the whole app and takes on each
 * caller's context. getShareIamge makes no request and returns its address straight away.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.net.Uri;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Goods requests: details per platform, coupon links, collections, the material feed, search,
 * and the share poster's address.
 */
public class GoodService extends BaseServiceImp {
    private static GoodService goodService;

    private GoodService(Context context) {
        super(context);
    }

    /**
     * Creates the single instance on first use; later calls only swap in the new context, which
     * callAsToken reads for the token.
     */
    public static GoodService getInstance(Context context) {
        if (goodService == null) {
            goodService = new GoodService(context);
        } else {
            goodService.setContext(context);
        }
        return goodService;
    }

    //素材商品详情，data为列表，第一项带origin_id
    public void getmaterial_detail(String goodsType, String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", goodsType);
        params.put("id", id);
        // Sent without the token, like the JD detail, shop name, material feed, search and
        // hot-search requests.
        call(Url.getInstance().GOODS_ITEM_MATERIAL, params, callBack);
    }

    //淘宝商品详情
    public void getGoodsInfoFromId(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        callAsToken(Url.getInstance().GOODS_ITEM, params, callBack);
    }

    //淘口令，code为2时需要淘宝授权
    public void getGoodsInfoFromId2(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        callAsToken(Url.getInstance().GOODS_TB_DETAIL, params, callBack);
    }

    //淘宝领券链接，code为2时需要淘宝授权
    public void getTbCouponUrl(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        callAsToken(Url.getInstance().GOODS_TB_DETALL_NEW, params, callBack);
    }

    //京东转链，data带shortURL
    public void getJdUri(String id, String couponUrl, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // A null couponUrl is sent as an empty coupon_url.
        params.put("coupon_url", couponUrl);
        callAsToken(Url.getInstance().JD_PROMOTION_URL, params, callBack);
    }

    public void getJdDetail(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        call(Url.getInstance().GOODS_JD_NEW_DETAIL, params, callBack);
    }

    public void getJdShopName(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        call(Url.getInstance().GOODS_JD_SHOPNAME, params, callBack);
    }

    //拼多多商品详情，data带coupon_url
    public void getGoods_pdd_DetailFromId(String id, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        callAsToken(Url.getInstance().GOODS_PDD_DETAIL, params, callBack);
    }

    public void collection(String goodsId, String fromId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        params.put("from_id", fromId);
        callAsToken(Url.getInstance().COLLECTION, params, callBack);
    }

    public void deleteCollection(String goodsId, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        // Only goods_id identifies the entry to delete, whereas collection also sends from_id.
        callAsToken(Url.getInstance().USER_DELETE_COLLECTION, params, callBack);
    }

    //素材列表
    public void getMaterialData(String cid, String pid, int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("pid", pid);
        // page is sent as its decimal text, so 2 becomes "2"; search does the same.
        params.put("page", String.valueOf(page));
        call(Url.getInstance().MATERIAL_DATA, params, callBack);
    }

    //搜索：0淘宝，1京东，2拼多多
    public void search(int type, String keyword, int page, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        // Any type other than 1 or 2, including 0 and unexpected values, searches Taobao.
        String url = type == 1 ? Url.getInstance().SEARCH_JD
                : type == 2 ? Url.getInstance().SEARCH_PDD : Url.getInstance().SEARCH_TAOBAO;
        call(url, params, callBack);
    }

    public void getSearchHot(OnLoadListener<HashMap> callBack) {
        // An empty map makes a POST with an empty body.
        call(Url.getInstance().SEARCH_HOT, new HashMap<>(), callBack);
    }

    /**
     * The share poster is an image the server draws from these values: this only builds its
     * address, so it runs on the caller's thread.
     */
    public String getShareIamge(String num_iid, String item_url, String type, String title, String thumb,
                                String coupon_money, String coupon_price, String origin_price, String uid) {
        // buildUpon keeps any query already in SHARE_IAMGE and appends these in this order. Each
        // value is percent-encoded, so a title "a&b" stays one value, sent as a%26b.
        return Uri.parse(Url.getInstance().SHARE_IAMGE).buildUpon()
                .appendQueryParameter("num_iid", num_iid)
                .appendQueryParameter("item_url", item_url)
                .appendQueryParameter("type", type)
                .appendQueryParameter("title", title)
                .appendQueryParameter("thumb", thumb)
                .appendQueryParameter("coupon_money", coupon_money)
                .appendQueryParameter("coupon_price", coupon_price)
                .appendQueryParameter("origin_price", origin_price)
                .appendQueryParameter("uid", uid)
                .build().toString();
    }
}
