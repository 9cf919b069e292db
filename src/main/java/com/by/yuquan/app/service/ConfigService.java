/*
 * Builds request parameters for app configuration, home slides, broadcasts, search hints, order
 * types, update checks and user application state. Each method hands its parameters, with an
 * endpoint from Url and the caller's listener, to callBackAll, call or callAsToken, inherited from
 * BaseServiceImp. One shared instance serves all callers. getInstance creates it on first use and,
 * on every later call, replaces its context with the one passed in, so requests use the most
 * recent caller's context.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class ConfigService extends BaseServiceImp {
    private static ConfigService configService;

    private ConfigService(Context context) {
        super(context);
    }

    public static ConfigService getInstance(Context context) {
        if (configService == null){
            configService = new ConfigService(context);
        } else {
            configService.setContext(context);
        }
        return configService;
    }

    public void getAppConfig(String type,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        // device is fixed to 1, and the version name is read through AppUtils from the current
        // context rather than passed in.
        params.put("device","1");
        params.put("version", AppUtils.getVerName(context));

        callBackAll(Url.getInstance().APP_DESIGN,params,servicecallback);

    }

    //读取动态配置信息
    public void getConfig(String  name,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name",name);
         callBackAll(Url.getInstance().GET_CONFIG,params,callBack);
    }

    public void getHomeSlides(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The parameter map is empty, so the endpoint alone selects the data.
        callBackAll(Url.getInstance().HOME_SLIDES,params,callBack);
    }


    //获取素材引导图配置
    public void getMaterialConfig(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().MATERIAL_CATE,params,callBack);

    }


    //获取播报类信息
    public void getBoBoInfo(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().HOME_BOBAO_LIST,params,callBack);
    }

    //获取搜索引导提示信息
    public void get_search_guide_info(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().HOME_SEARCH_GUIDE,params,callBack);
    }

    //搜索页面是否有优惠券判断
    public void search_isyouhuiquan(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().SEARCH_ISYOUHUIQUAN,params,callBack);
    }

    //获取订单类型
    public void getOrderTypeConfig(String channel,OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel",channel);
        // The channel is the only parameter, and this is the one request in this class sent
        // through callAsToken.
        callAsToken(Url.getInstance().ORDER_TYPES,params,callBack);
    }




    //更新
    public void updateApp(String version, OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike getAppConfig, the platform goes under deviceType, and the version is whatever the
        // caller passes instead of being read from AppUtils.
        params.put("deviceType","1");
        params.put("version",version);
        callBackAll(Url.getInstance().UPDATEAPP,params,callBack);
    }

    //用户申请状态
    public void user_applingquan(OnLoadListener<HashMap> callBack) {
        HashMap<String, String> params = new HashMap<>();
        call(Url.getInstance().USER_APPLINGQUAN,params,callBack);
    }



}
