/*
 * Shared string and int constants: full request URLs built on one base address, relative request
 * paths with no host, keys and values for stored data and extras, view tag markers, order status
 * words, broadcast action names, class names held as strings, and two network result codes.
 * Nothing here changes at run time, and the URL values are built by string concatenation when the
 * class loads.
 */
package com.garnevia.seller_tstc.Utils;

public class Constants {
    /*api*/
    public static final String base = "http://api.seller.example/api/";
    /**
     * Each listing URL ends in a query key followed by "=", so callers append the id directly, for
     * example order + "12" gives a string ending in list.jhtml?storeInfoId=12.
     */
    public static final String order = base + "order/list.jhtml?storeInfoId=";
    /**
     * currOrder and lastOrder are the same string; currBill and lastBill match each other, as do
     * settled, currSettled and lastSettled, so these constants cannot be told apart by value.
     */
    public static final String currOrder = base + "order/historyList.jhtml?storeInfoId=";//当前订单
    public static final String lastOrder = base + "order/historyList.jhtml?storeInfoId=";//上月订单

    public static final String bill = base + "bill/billTodayList.jhtml?storeInfoId=";//账单列表
    public static final String currBill = base + "bill/billList.jhtml?storeInfoId=";
    public static final String lastBill = base + "bill/billList.jhtml?storeInfoId=";

    public static final String settled = base + "bill/settlementList.jhtml?storeInfoId=";//已结算账单
    public static final String currSettled = base + "bill/settlementList.jhtml?storeInfoId=";//当前结算单
    public static final String lastSettled = base + "bill/settlementList.jhtml?storeInfoId="; //上月结算单

    public static final String grabOrder = base + "grabOrder/list.jhtml?storeInfoId=";
    public static final String search = base + "order/searchIndex.jhtml?storeInfoId=";

    /**
     * The order id is appended straight after "id=" to build the detail request.
     */
    public static final String didiDetail = base + "order/view.jhtml?id=";

    /*字段*/
    public static final String type = "seller";//userType

    /**
     * pushType names the field that holds a push kind; normal_notify and grab_notify are the two
     * kind values defined here.
     */
    public static final String pushType = "pushType";// 推送类型
    public static final String normal_notify = "normal_notify";// 推送类型：普通通知
    public static final String grab_notify = "grab_notify";// 推送类型：抢单通知

    public static final String username ="username" ;
    public static final String password ="password" ;

    public static final String storeInfoId = "storeInfoId";

    public static final String clientId = "clientId";
    public static final String adminId = "adminId";
    public static final String name = "name";
    public static final String ispushed = "ispushed";

    public static final String cancel = "cancel"; // 接单取消
    /**
     * disable, enable and didi are values placed in view tags, not request paths.
     */
    public static final String disable = "disable"; //Tag setTag清除Tag
    public static final String enable = "enable"; //Tag setTag初始化标记Tag
    public static final String didi = "didi";  //Tag setTag叫车Icon Tag
    public static final String completed = "completed"; //已完成
    public static final String pendingPayment = "pendingPayment"; //待支付
    public static final String canceled = "canceled"; //已取消
    public static final String history = "history";
    public static final String today = "today"; //当天按钮Tag
    public static final String currMonth = "currMonth"; //本月按钮Tag
    public static final String lastMonth = "lastMonth"; //上月按钮Tag

    /*全局常量*/
    public static final int NET_SUCCESS = 0;
    /**
     * NET_SUCCESS is 0 and NET_FAIL is 1, so checks must compare against these codes and not treat
     * the result as a boolean.
     */
    public static final int NET_FAIL = 1;

    public static final String loginTrue = "已经登录";
    public static final String loginFalse = "没有登录";

    /*API   */
    public static final String GetNewAPKUrl =  "versionUpdate/checkVersion.jhtml"; //获取新版本信息

    /**
     * Broadcast action strings; DIThread sends mAddWindow with the extras "base" and "type", so
     * senders and receivers must use the same constant.
     */
    public static final String mRefreshWindow = "com.sslSeller.refresh.www"; //订单
    public static final String mDidiAction = "com.sslSeller.didi.www"; //叫车信息
    public static final String mAddWindow = "com.sslSeller.addWindos.www"; //追加叫车窗口
    public static final String mDidiResultWindow = "com.sslSeller.didiresult.www";//接单通知
    /**
     * didiText, didiAudio and didiResult are value strings, while the constant names differ from
     * the values they hold.
     */
    public static final String didiText = "text";
    public static final String didiAudio = "voice";
    public static final String didiResult = "grab_notice";

    public static final String didiGrab = "didi/sellerMessage.jhtml";//抢单
    public static final String didiList = "grabOrder/list.jhtml";//叫车列表
    public static final String notify = "didi/callBackMessage.jhtml";//叫车结果
    public static final String isLogin = "didi/isOtherLogin.jhtml";//当前账号是否在其他设备登陆
    public static final String check = "seller/dateDisplay.jhtml";//预约一天停车场
    public static final String refuse = "refuse";//拒绝
    public static final String refresh = "refresh";//修改状态
    public static final String home = "sellerIndex/tradeStatistics.jhtml"; //首页统计
    public static final String full = "seller/houseFull.jhtml"; //满位
    public static final String close = "seller/closedShop.jhtml"; //接取订单
    public static final String didiPlay = "play";//抢单出现
    public static final String exit = "seller/logOff.jhtml"; //退出app
    public static final String login = "seller/login.jhtml"; //登录




    public static final String downloadAction = "com.zhongjinghetian.download.www"; //下载通知

    /**
     * Activity class names are held as strings rather than class literals, so renaming or moving
     * those classes will not update them.
     */
    public static final String className = "com.garnevia.seller_tstc.MainActivity";
    public static final String loginclassName = "com.garnevia.seller_tstc.Login.LoginActivity";

    public static final String InstallAction = "com.zhongjing.install.www";//安装应用
}
