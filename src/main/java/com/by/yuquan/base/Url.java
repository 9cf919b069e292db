/*
 * Holds the app's server endpoint and H5 page addresses as strings on one shared instance.
 * getInstance creates that instance on first call and returns the same one afterwards. init then
 * stores the business id, API base and H5 base and calls setAttributeValue, which rebuilds every
 * derived address from those three values. Until init runs, nearly every address field is an empty
 * string, so callers must run init before reading them. The addresses fall into three families:
 * REST paths under BASEURL plus "/api/<bizid>", static HTML templates directly under BASEURL, and
 * routes appended to BASE_HTML_URL.
 */
package com.by.yuquan.base;

import android.os.Environment;
import android.text.TextUtils;

/**
 * The fields are public and mutable. Changing BASEURL, BIZID or BASE_HTML_URL directly leaves
 * every derived address unchanged until setAttributeValue runs again.
 */
public class Url {
    /**
     * The single shared instance; it stays null until getInstance first runs.
     */
    private static Url url = null;
    /**
     * Joined to the storage root when DEFAULT_CACHE_DIR is built, with no separator added, so it
     * must keep its leading "/".
     */
    public String FOLDERNAME = "/uquan";//文件夹名称
    /**
     * Evaluated once, when the instance is constructed, from the external storage root plus
     * FOLDERNAME. Later edits to FOLDERNAME do not change it. It feeds the local file fallback for
     * BASE_HTML_URL.
     */
    public String DEFAULT_CACHE_DIR = Environment.getExternalStorageDirectory() + FOLDERNAME;
    /**
     * Prefix of almost every derived address. setAttributeValue concatenates it as is and every
     * path starts with "/", so it should carry scheme and host without a trailing slash. A null
     * value would produce addresses beginning with the text "null".
     */
    public String BASEURL = "";                    //跟路径
    /**
     * Becomes the path segment in PROJECTROOT; left at its default of 0, the API root is "/api/0".
     */
    public int BIZID = 0;
    /**
     * Set through init. setAttributeValue replaces a null or empty value with a local file path,
     * so after that call it is never empty.
     */
    public String BASE_HTML_URL = "";              //页面访问跟路径
    /**
     * Always "/api/" plus BIZID, recomputed at the start of every setAttributeValue call.
     */
    public String PROJECTROOT = "";                 //项目根路径
    public String LOGURL = "";                      //上传日志【H5页面异常，app异常】
    public String PHONE_LOGIN = "";                       //手机验证码登陆
    public String REGISTER = "";                        //注册用户
    public String USER_INFO = "";                     //获取登陆后用户信息
    public String VERIFYCODE = "";                      //登陆验证码
    public String NEW_VERIFYCODE = "";                      //登陆验证码
    public String VERIFYCODE_V2 = "";                      //登陆验证码v2
    public String SMS_SEND = "";                      //发送短信
    public String NEW_SMS_SEND = "";
    public String SMS_VERIFY = "";                    //验证短信
    public String RESETPWD = "";                      //重置密码
    public String CHANNEL = "";                       //频道
    public String CATEGORY = "";                      //商品分类
    public String GOODS = "";                         //商品列表
    public String GOODS_NEW = "";//优质(新版本，不能筛选二级标题)
    public String TASK_COLLECTION = "";                //商品收藏
    public String MATERIAL_SHARE_NUM_ADD = "";         //视频素材分享次数
    public String OPGOODS_OPTIONAL_GOODS = "";                    //优品库（淘特才有）
    public String REDUCE_MONEY = "";                    //新五十块（淘特才有）
    public String SEARCH_TAOBAO = "";                    //淘宝搜索
    public String SEARCH_TAOBAO_QUANWANG = "";
    public String SEARCH_TAOBAO_ZHANNEI = "";
    public String SEARCH_ISYOUHUIQUAN = "";
    public String SEARCH_JD = "";                         //京东搜索
    public String SEARCH_PDD = "";                        //拼多多搜索
    public String GOODS_ITEM = "";                        //商品获取商品详情
    public String GOODS_ITEM_MATERIAL = "";                        //获取商品详情-视频素材页
    public String GOODS_TB_DETAIL = "";                        //手淘获取商品详情
    public String GOODS_TB_DETALL_NEW = "";//手淘三方获取商品详情
    public String GOODS_JD_DETAIL = "";                        //获取京东商品链接
    public String GOODS_JD_NEW_DETAIL = "";//获取京东商品推广链接
    public String MATERIAL_DETAIL = "";                            //素材详情
    public String AUTH_TAOBAO = "";                            //淘宝授权
    public String HAO_KEYWORD_ITEMS = "";

    public String GOODS_PDD_DETAIL = "";                        //获取拼多多商品分享链接
    public String GOODS_JD_SHOPNAME = "";                        //获取京东店铺名
    public String COLLECTION = "";                     //我的收藏
    public String USER_DELETE_COLLECTION = "";          //删除收藏数据
    public String GOODS_BARRAGE = "";                        //商品弹幕
    public String GUESS_LIKE = "";                 //首页猜你喜欢固定的，以前的
    public String SEARCH_HOT = "";                     //热搜词
    public String APP_DESIGN = "";                     //APP导航设置
    public String HOME_SLIDES = "";                     //首页轮播图
    public String ANNOUNCEMENT = "";                  //公告轮播
    public String MESSAGE_LIST = "";                  //消息列表
    public String MSG_NOTICE = "";                    //系统消息
    public String MSG_NOTICE_DETAIL_LIST = "";        //系统消息（主页下级界面列表）
    public String MSG_CHANGE_STATUS = "";             //修改消息状态

    public String INTEGRAL = "";                      //积分任务
    public String TASKINFP = "";                      //任务信息
    public String TASKSIGN = "";                      //任务签到
    public String GETTASK = "";                       //接受任务
    public String TASK_DRAW = "";                           //发放任务奖励
    public String MATERIAL_CATE = "";                       //素材分类
    public String MATERIAL_DATA = "";                       //推广业绩
    public String UPDATE_NICK = "";                         //更新昵称
    public String TOTAL_INCOME = "";                         //总收益

    public String MY_PROFIT = "";                         //我的收益
    public String USER_USERNEW = "";
    public String MY_PROFIT_DAILY_MONTHLY = "";           //我的收益（按日、月统计）
    public String MY_PROFIT_DETAIL_V3 = "";
    public String USER_INCOME_DETAIL = "";                //获取交易详情
    public String GET_CONFIG = "";                        //获取一些配置信息
    public String WITHDRAW = "";                          //提现
    public String WITHDRAW_TASK = "";
    public String USER_WITHDRAW_LIST = "";                //提现列表
    public String WITHDRAW_LIST_TASK = "";
    public String USER_REBATE = "";
    public String JD_PROMOTION_URL = "";                  //获取推广链接-绑定支付宝
    public String BIND_INFO_ZFB = "";                              //获取用户绑定情况
    public String WE_LOGIN = "";                          //微信登陆
    public String SHARE_IAMGE = "";
    public String MYFOOD_URL = "";                        //我的  我的足迹
    public String INVITATION_URL = "";                   //邀请页面
    public String INVITATION_POSTER_URL = "";            //邀请好友
    public String INVITE_POSTER_PRE = "";            //邀请页面海报预览
    public String USER_TEAM = "";                        //我的团队
    public String USER_FANS_DETAIL = "";                 //用户详情（我的团队-我的粉丝V2）
    public String ORDER_LIST = "";                       //订单列表
    public String ORDER_HOME = "";//订单
    public String RANKING_LIST = "";                      //排行榜
    public String UPGRADE_AGENT = "";                     //升级代理
    public String USER_SERVICE_QRCODE = "";               //获取专属客服
    public String USER_SEE_ORDER = "";                    //后台查看用户订单页面
    public String USER_SEARCH_ORDER = "";                 //后台查看用户订单搜索
    public String HOME_BOBAO_LIST = "";                   //首页播报列表
    public String HOME_SEARCH_GUIDE = "";                 //联想词
    public String TB_SHOP_CAR = "";
    public String UPDATEAPP = "";                                          //更新
    public String USER_APPLINGQUAN = "";                                          //领取了优惠券
    public String HOME_RECOMMENDLIST = "";
    public String TAOBAO_GUESS_LIKE = "";
    public String MY_BIND_UNBIND_WX = "";           //绑定微信结合上次登陆时间判断自动登陆

    public String TICKETEXIST = "";              //解密二合一处理
    public String TB_AUTH_STATUS = "";        //H5 淘宝授权信息
    /**
     * Holds only the scheme text with its colon; setAttributeValue resets it to this same value
     * each time.
     */
    public String HTTP = "http:";

    //代理及客服
    public String AGREEMENT = "";
    /**
     * Static template pages, each filled in as BASEURL plus a fixed HTML path, with no business id
     * in the path.
     */
    public String ABOUTUS = "";
    public String SERVICEAGEREEMENT = "";
    public String PROTOCOL = "";
    public String VIDEO_COUPON = "";
    public String ORDER_STORE = "";
    public String ORDER_RED_BAG = "";
    public String XIYONGKA = "";


    public String ORDER_TYPES = "";                         //获取订单类型
    public String MATERIAL_ARTICLE_DETAIL = "";             //素材文章详情

    public String TAOBAO_ACTIVITY = "";//活动专区

    /**
     * Most of the fields from here down are routes appended to BASE_HTML_URL, so they follow
     * whichever H5 base, remote or local, is in effect.
     */
    public String PULLNEW = "";
    public String WEIGHTING = "";
    public String CLOCKIN_URL = "";
    public String CLASSIFY_SD = "";
    public String SINGLE = "";
    public String VIDEOHOME = "";
    public String VIDEOLIST = "";
    public String RIGHTSCONTER = "";
    public String NEW_RIGHTSCONTER = "";
    public String MALL_HOME = "";
    public String MALL_UNDERSHOP = "";
    public String BLOCK = "";
    public String BEGINNERGUIDER = "";
    public String ACTIVITY_URL = "";//活动H5

    /**
     * Although they sit among the H5 routes, these three brand fields are built as API endpoints
     * under BASEURL plus PROJECTROOT.
     */
    public String Brand_HAO = "";//好货优品
    public String Brand_All = "";//自创品牌列表一起页面
    public String Brand_MAIN = "";//品牌优货首页（单个品牌）

    public String HELPCENTER = "";
    public String UPGRADEOPERATOR = "";
    public String UPGRADEAGENCY = "";
    public String PARTNERSHIP = "";
    public String FREEUPGRADE = "";
    public String PERSONSPEAK = "";
    public String NEWFREE = "";
    public String NEWACTIVITIES = "";
    public String BUSINESSPAGES = "";
    public String VODELBUGURL = "";

    /*启动  欢迎界面*/
    public String ENTER_WELCOME_PAGE = "";
    /**
     * Startup welcome and guide data are fetched from API endpoints under PROJECTROOT, not from H5
     * routes.
     */
    public String ENTER_GUIDE_PAGE = "";

    public String USER_SECRET = "";
    public String USER_GET_USER_AGREEMENT = "";
    public String USER_GET_USER_AGREEMENT_TIPS = "";
    public String USER_PRIVACY_UPDATE = "";
    public String USER_ORDER_ENTRY = "";//获取订单按钮列表

    public String MOBILE_OR_WX_LOGIN = "";//手机或微信登录-v2
    public String BIND_MOBILE = "";//绑定手机
    public String BIND_INVITE = "";//绑定邀请人
    public String GET_INVITE_INFO = "";//获取当前登录用户邀请信息
    public String SET_PAY_PASSWORD = "";//设置支付密码
    public String MY_PROFIT_V3 = "";//收益首页
    public String USER_INCOME_DETAIL_V3 = "";//获取交易详情前端分页V3
    public String INTEGRAL_DETAIL = "";//积分明细
    public String MOBILE_SCAN = "";//淘宝分享短链

    public String TAOBAO_GOODS_SHARE = "";//淘宝推荐商品
    public String USER_TANCHUANG = "";//弹窗广告

    public String CAPTCHA_SMS_VERIFYCODE = "";//开启验证码功能后发送短信

    /**
     * Lazily creates the instance without any locking; after the first call every caller gets the
     * same object. Its fields stay empty until init runs.
     */
    public static Url getInstance() {
        if (url == null) {
            url = new Url();
        }
        return url;
    }

    /**
     * Stores the three inputs first, because setAttributeValue reads them from the fields rather
     * than from parameters. Calling init again with new values replaces all derived addresses.
     * Passing an empty htmlBaseUrl selects the local bundled page.
     */
    public void init(int bizid, String baseurl, String htmlBaseUrl) {
        this.BIZID = bizid;
        this.BASEURL = baseurl;
        this.BASE_HTML_URL = htmlBaseUrl;
        setAttributeValue();
    }

    /**
     * Recomputes every derived field from BIZID, BASEURL and BASE_HTML_URL. Order matters in two
     * places: PROJECTROOT and the BASE_HTML_URL fallback must both be set before the addresses
     * that read them.
     */
    public void setAttributeValue() {
        // Must come first, because every following API path reads PROJECTROOT. Example: BIZID 12
        // gives "/api/12", so with base B the login address becomes B +
        // "/api/12/amoy_v2/auth/login".
        this.PROJECTROOT = "/api/" + BIZID;
        this.MOBILE_OR_WX_LOGIN = BASEURL + PROJECTROOT + "/amoy_v2/auth/login";
        this.BIND_MOBILE = BASEURL + PROJECTROOT + "/amoy_v2/auth/bind-mobile";
        this.BIND_INVITE = BASEURL + PROJECTROOT + "/amoy/user/bind-recommend";
        this.GET_INVITE_INFO = BASEURL + PROJECTROOT + "/amoy_v2/auth/get-invite-info";
        this.SET_PAY_PASSWORD = BASEURL + PROJECTROOT + "/amoy_v2/user/set-pay-password";
        // Unlike its neighbours, this path skips PROJECTROOT and uses the fixed segment "/api/w1",
        // so it does not change with BIZID.
        this.MOBILE_SCAN = BASEURL + "/api/w1/share/download";
        this.TAOBAO_GOODS_SHARE = BASEURL + PROJECTROOT + "/amoy_v2/taobao/goods-share";
        this.USER_TANCHUANG = BASEURL + PROJECTROOT + "/amoy_v2/user/tanchuang";
        this.ORDER_TYPES = BASEURL + PROJECTROOT + "/amoy_v2/user/order-types";
        this.LOGURL = BASEURL + PROJECTROOT + "/amoy/log/addlog";
        this.PHONE_LOGIN = BASEURL + PROJECTROOT + "/amoy/auth/login";
        this.REGISTER = BASEURL + PROJECTROOT + "/amoy/auth/register";
        this.USER_INFO = BASEURL + PROJECTROOT + "/amoy/user/user-info";
        this.VERIFYCODE = BASEURL + PROJECTROOT + "/amoy/auth/sms-verifycode";
        this.NEW_VERIFYCODE = BASEURL + PROJECTROOT + "/amoy/auth/new-sms-verify-code";
        this.VERIFYCODE_V2 = BASEURL + PROJECTROOT + "/amoy_v2/auth/login-sms";
        this.CAPTCHA_SMS_VERIFYCODE = BASEURL + PROJECTROOT + "/amoy/auth/captcha-sms-verifycode";
        this.SMS_SEND = BASEURL + PROJECTROOT + "/amoy_v2/user/sms-send";
        this.NEW_SMS_SEND = BASEURL + PROJECTROOT + "/amoy_v2/user/new-sms-send";
        this.SMS_VERIFY = BASEURL + PROJECTROOT + "/amoy_v2/user/sms-verify";
        this.RESETPWD = BASEURL + PROJECTROOT + "/amoy/auth/reset";
        this.CHANNEL = BASEURL + PROJECTROOT + "/amoy/home/channel";
        this.CATEGORY = BASEURL + PROJECTROOT + "/amoy/user/get-category";
        this.GOODS = BASEURL + PROJECTROOT + "/amoy/home/goods-list";
        this.GOODS_NEW = BASEURL + PROJECTROOT + "/amoy/hao/miaosha";
        this.TASK_COLLECTION = BASEURL + PROJECTROOT + "/amoy/task/collection";
        this.MATERIAL_SHARE_NUM_ADD = BASEURL + PROJECTROOT + "/amoy/material/share-num-add";
        this.OPGOODS_OPTIONAL_GOODS = BASEURL + PROJECTROOT + "/amoy/opgoods/optional-goods";
        this.SEARCH_TAOBAO = BASEURL + PROJECTROOT + "/amoy/taobao/search";
        this.SEARCH_TAOBAO_QUANWANG = BASEURL + PROJECTROOT + "/amoy/taobao/search-all";
        this.SEARCH_TAOBAO_ZHANNEI = BASEURL + PROJECTROOT + "/amoy/taobao/zhannei";
        this.SEARCH_ISYOUHUIQUAN = BASEURL + PROJECTROOT + "/amoy/home/isyouhuiquan";
        this.SEARCH_JD = BASEURL + PROJECTROOT + "/amoy/jd/search";
        this.SEARCH_PDD = BASEURL + PROJECTROOT + "/amoy/pdd/search";
        this.GOODS_ITEM = BASEURL + PROJECTROOT + "/amoy/taobao/goods-item";
        this.GOODS_ITEM_MATERIAL = BASEURL + PROJECTROOT + "/amoy_v2/material/detail";
        this.GOODS_TB_DETAIL = BASEURL + PROJECTROOT + "/amoy/taobao/goods-detail";
        this.GOODS_TB_DETALL_NEW = BASEURL + PROJECTROOT + "/amoy/taobao/goods-detail-url";
        this.GOODS_JD_DETAIL = BASEURL + PROJECTROOT + "/amoy/jd/detail";
        this.GOODS_JD_NEW_DETAIL = BASEURL + PROJECTROOT + "/amoy/jd/new-detail";
        this.MATERIAL_DETAIL = BASEURL + PROJECTROOT + "/amoy/material/material-click";
        this.HAO_KEYWORD_ITEMS = BASEURL + PROJECTROOT + "/amoy/hao/keyword-items";
        this.GOODS_PDD_DETAIL = BASEURL + PROJECTROOT + "/amoy/pdd/goods-detail";
        this.GOODS_JD_SHOPNAME = BASEURL + PROJECTROOT + "/amoy/jd/shop-name";
        this.COLLECTION = BASEURL + PROJECTROOT + "/amoy_v2/user/goods-like";
        this.USER_DELETE_COLLECTION = BASEURL + PROJECTROOT + "/amoy_v2/user/delete-collection";
        this.GOODS_BARRAGE = BASEURL + PROJECTROOT + "/amoy/taobao/barrage";
        this.GUESS_LIKE = BASEURL + PROJECTROOT + "/amoy/hao/guess-like";
        this.SEARCH_HOT = BASEURL + PROJECTROOT + "/amoy/home/search-hot";
        this.REDUCE_MONEY = BASEURL + PROJECTROOT + "/amoy/couponpass/reduce-money";
        this.APP_DESIGN = BASEURL + PROJECTROOT + "/amoy/app/design";
        this.HOME_SLIDES = BASEURL + PROJECTROOT + "/amoy/home/slides";
        this.ANNOUNCEMENT = BASEURL + PROJECTROOT + "/amoy/home/announcement";
        this.MESSAGE_LIST = BASEURL + PROJECTROOT + "/amoy/user/message-list";
        this.MSG_NOTICE = BASEURL + PROJECTROOT + "/amoy/user/messages";
        this.MSG_NOTICE_DETAIL_LIST = BASEURL + PROJECTROOT + "/amoy/user/message-notice";
        this.MSG_CHANGE_STATUS = BASEURL + PROJECTROOT + "/amoy/user/update-status-message";
        this.INTEGRAL = BASEURL + PROJECTROOT + "/amoy_v2/task/index";
        this.TASKINFP = BASEURL + PROJECTROOT + "/amoy/task/index";
        this.TASKSIGN = BASEURL + PROJECTROOT + "/amoy/task/sign";
        this.GETTASK = BASEURL + PROJECTROOT + "/amoy/task/sprog";
        this.TASK_DRAW = BASEURL + PROJECTROOT + "/amoy/task/draw";
        this.MATERIAL_CATE = BASEURL + PROJECTROOT + "/amoy/material/material-cate";
        this.MATERIAL_DATA = BASEURL + PROJECTROOT + "/amoy/material/material-data";
        this.UPDATE_NICK = BASEURL + PROJECTROOT + "/amoy/user/update-nick";
        this.TOTAL_INCOME = BASEURL + PROJECTROOT + "/amoy/user/total-income";
        this.MY_PROFIT = BASEURL + PROJECTROOT + "/amoy/user/my-income";
        // The version segment differs between addresses: some use "/amoy" and others "/amoy_v2".
        // The same feature can therefore have two fields, as MY_PROFIT and MY_PROFIT_V3 do.
        this.MY_PROFIT_V3 = BASEURL + PROJECTROOT + "/amoy_v2/user/income";
        this.USER_USERNEW = BASEURL + PROJECTROOT + "/amoy/user/user-new";
        this.MY_PROFIT_DAILY_MONTHLY = BASEURL + PROJECTROOT + "/amoy/user/report";
        this.MY_PROFIT_DETAIL_V3 = BASEURL + PROJECTROOT + "/amoy_v2/user/reports";
        this.USER_INCOME_DETAIL = BASEURL + PROJECTROOT + "/amoy/user/income-detail";
        this.USER_INCOME_DETAIL_V3 = BASEURL + PROJECTROOT + "/amoy_v2/user/income-detail";
        this.INTEGRAL_DETAIL = BASEURL + PROJECTROOT + "/amoy_v2/user/credit-detail";
        this.WITHDRAW = BASEURL + PROJECTROOT + "/amoy/user/withdraw";
        this.WITHDRAW_TASK = BASEURL + PROJECTROOT + "/amoy/task/withdraw";
        this.USER_WITHDRAW_LIST = BASEURL + PROJECTROOT + "/amoy/user/withdraw-list";
        this.WITHDRAW_LIST_TASK = BASEURL + PROJECTROOT + "/amoy/task/withdraw-list";
        this.USER_REBATE = BASEURL + PROJECTROOT + "/amoy/user/rebate";
        this.JD_PROMOTION_URL = BASEURL + PROJECTROOT + "/amoy/jd/promotion-url";
        this.BIND_INFO_ZFB = BASEURL + PROJECTROOT + "/amoy/user/bind-info";
        this.WE_LOGIN = BASEURL + PROJECTROOT + "/amoy/auth/we-login";
        this.SHARE_IAMGE = BASEURL + PROJECTROOT + "/amoy/user/create-share";
        this.MYFOOD_URL = BASEURL + PROJECTROOT + "/amoy_v2/user/collection-list";
        this.INVITATION_URL = BASEURL + PROJECTROOT + "/amoy/user/invite";
        this.INVITATION_POSTER_URL = BASEURL + PROJECTROOT + "/amoy/user/invite-poster";
        this.INVITE_POSTER_PRE = BASEURL + PROJECTROOT + "/amoy/user/invite-poster-pre";
        this.USER_TEAM = BASEURL + PROJECTROOT + "/amoy_v2/user/team";
        this.USER_FANS_DETAIL = BASEURL + PROJECTROOT + "/amoy_v2/user/team-user";
        this.ORDER_LIST = BASEURL + PROJECTROOT + "/amoy_v2/user/order-list";
        this.ORDER_HOME = BASEURL + PROJECTROOT + "/amoy_v2/order/index";
        this.UPGRADE_AGENT = BASEURL + PROJECTROOT + "/amoy/user/upgrade-agent";
        this.RANKING_LIST = BASEURL + PROJECTROOT + "/amoy/taobao/get-ranking-list";
        this.USER_SERVICE_QRCODE = BASEURL + PROJECTROOT + "/amoy/user/service-qrcode";
        this.USER_SEE_ORDER = BASEURL + PROJECTROOT + "/amoy/user/see-order";
        this.USER_SEARCH_ORDER = BASEURL + PROJECTROOT + "/amoy/user/search-order";
        this.HOME_BOBAO_LIST = BASEURL + PROJECTROOT + "/amoy/home/bobao-list";
        // Also built without PROJECTROOT: the result is BASEURL + "/app/oauth4" for any business
        // id.
        this.AUTH_TAOBAO = BASEURL + "/app/oauth4";
        this.HOME_SEARCH_GUIDE = BASEURL + PROJECTROOT + "/amoy/home/search-guide";
        this.TB_SHOP_CAR = BASEURL + PROJECTROOT + "/amoy/taobao/tb-shop-car";
        this.UPDATEAPP = BASEURL + PROJECTROOT + "/amoy/app/version";
        this.USER_APPLINGQUAN = BASEURL + PROJECTROOT + "/amoy/user/applingquan";
        this.HOME_RECOMMENDLIST = BASEURL + PROJECTROOT + "/amoy/hao/guess-like1";
        this.TAOBAO_GUESS_LIKE = BASEURL + PROJECTROOT + "/amoy/taobao/guess-like";
        this.MY_BIND_UNBIND_WX = BASEURL + PROJECTROOT + "/amoy/user/bind-wx";
        this.TB_AUTH_STATUS = BASEURL + PROJECTROOT + "/amoy/user/tb-auth-status";
        this.USER_SECRET = BASEURL + PROJECTROOT + "/amoy/user/secret";
        this.USER_GET_USER_AGREEMENT = BASEURL + PROJECTROOT + "/amoy/user/get-user-agreement";
        this.USER_GET_USER_AGREEMENT_TIPS = BASEURL + PROJECTROOT + "/amoy/user/secret-tips";
        this.USER_PRIVACY_UPDATE = BASEURL + PROJECTROOT + "/amoy/user/privacy-update";
        this.GET_CONFIG = BASEURL + PROJECTROOT + "/amoy/config/get-config";
        this.TAOBAO_ACTIVITY = BASEURL + PROJECTROOT + "/amoy_v2/taobao/activity";
        this.HTTP = "http:";
        // TextUtils.isEmpty is true for both null and zero length, so either one falls back to the
        // bundled page in the local cache folder. The field itself is overwritten, so a later
        // setAttributeValue call without init keeps the local path instead of testing again.
        if (TextUtils.isEmpty(BASE_HTML_URL)) {
            this.BASE_HTML_URL = "file://" + DEFAULT_CACHE_DIR + "/dist/index.html#";
        }

        // Template pages from here on hang directly off BASEURL, with no PROJECTROOT, so they do
        // not depend on BIZID.
        this.AGREEMENT = this.BASEURL + "/uquanW/templates/agreement.html";
        this.ABOUTUS = this.BASEURL + "/uquanW/templates/aboutUs.html";
        this.SERVICEAGEREEMENT = this.BASEURL + "/uquanW/templates/serviceAgereement.html";
        this.PROTOCOL = this.BASEURL + "/uquanW/templates/protocol.html";
        this.VIDEO_COUPON = this.BASEURL + "/uqWeb/html/video_coupon.html";
        this.ORDER_STORE = this.BASEURL + "/uqWeb/html/order_form_all/order_store.html";
        this.ORDER_RED_BAG = this.BASEURL + "/uqWeb/html/order_red_bag/order_red_bag.html";
        this.XIYONGKA = this.BASEURL + "/uqWeb/html/credit_card/credit_card_main_body.html";
        this.MATERIAL_ARTICLE_DETAIL = this.BASEURL + "/uqWeb/html/material/index.html";
        // These routes read BASE_HTML_URL, so they must stay after the fallback above. Placed
        // earlier, they would be built from an empty or outdated base.
        this.PULLNEW = this.BASE_HTML_URL + "/pullNew";
        this.WEIGHTING = this.BASE_HTML_URL + "/weighting";
        this.TICKETEXIST = this.BASE_HTML_URL + "/ticketexist";
        this.CLOCKIN_URL = this.BASE_HTML_URL + "/clockIn";
        this.CLASSIFY_SD = this.BASE_HTML_URL + "/dayingList";
        this.SINGLE = this.BASE_HTML_URL + "/single";

        this.VIDEOHOME = this.BASE_HTML_URL + "/videoHome";
        this.VIDEOLIST = this.BASE_HTML_URL + "/videoList";
        this.RIGHTSCONTER = this.BASE_HTML_URL + "/rightsConter";
        // Although it sits among the H5 routes, this field and ACTIVITY_URL point at static pages
        // under BASEURL, not at BASE_HTML_URL.
        this.NEW_RIGHTSCONTER = this.BASEURL + "/uqWeb/html/rightCenter/index.html";
        this.ACTIVITY_URL = this.BASEURL + "/uqWeb/html/miaosheng/activity_prefecture.html";

        //商城首页
        this.MALL_HOME = this.BASE_HTML_URL + "/mall/home";
        //商城店铺
        this.MALL_UNDERSHOP = this.BASE_HTML_URL + "/mall/underShop";
        this.BLOCK = this.BASE_HTML_URL + "/block";
        this.BEGINNERGUIDER = this.BASE_HTML_URL + "/beginnerGuider";
        this.Brand_HAO = this.BASEURL + PROJECTROOT + "/amoy/hao/brand";
        this.Brand_All = this.BASEURL + PROJECTROOT + "/amoy/user/super-enter";
        this.Brand_MAIN = this.BASEURL + PROJECTROOT + "/amoy/hao/brand-info";
        // Each of these is BASE_HTML_URL plus a path. With the local fallback, they all open
        // inside the same bundled index.html and differ only in the hash route.
        this.HELPCENTER = this.BASE_HTML_URL + "/helpCenter";
        this.UPGRADEOPERATOR = this.BASE_HTML_URL + "/upgradeOperator";
        this.UPGRADEAGENCY = this.BASE_HTML_URL + "/upgradeAgency";
        this.PARTNERSHIP = this.BASE_HTML_URL + "/partnership";
        this.FREEUPGRADE = this.BASE_HTML_URL + "/freeUpgrade";
        this.PERSONSPEAK = this.BASE_HTML_URL + "/personSpeak";
        this.NEWFREE = this.BASE_HTML_URL + "/newFree";
        this.NEWACTIVITIES = this.BASE_HTML_URL + "/newactivities";
        // The route after this one adds title and type query parameters behind the path. When
        // BASE_HTML_URL ends in "#", as the local fallback does, those parameters sit inside the
        // fragment.
        this.BUSINESSPAGES = this.BASE_HTML_URL + "/BusinessPages";
        //视频导购
        this.VODELBUGURL = this.BASE_HTML_URL + "/classify?title=视频导购&type=hdk_10";

        //新版，欢迎页面
        this.ENTER_WELCOME_PAGE = this.BASEURL + PROJECTROOT + "/amoy/app/info";
        // Built after the H5 routes but independent of them, since it reads only BASEURL and
        // PROJECTROOT.
        this.ENTER_GUIDE_PAGE = this.BASEURL + PROJECTROOT + "/amoy/app/guide";
        this.USER_ORDER_ENTRY = this.BASEURL + PROJECTROOT + "/amoy_v2/user/order-entry";
    }

    /**
     * Private, so getInstance is the only way to obtain an instance. The field initializers,
     * including the storage lookup for DEFAULT_CACHE_DIR, run as part of this construction.
     */
    private Url() {

    }

}
