/*
 * Wraps the app's Retrofit API in one shared object whose methods each start a request and deliver
 * its result to the caller's RxJava Subscriber. The private constructor builds Retrofit once
 * against Constants.base and creates apiService, which every call goes through. SingletonHolder
 * defers that work to the first getInstance call. Each public method asks apiService for its
 * endpoint's Observable and passes it, with the subscriber, to toSubscribe, which sets the
 * threads. Nothing is returned, so callers cancel through their own Subscriber.
 */
package com.garnevia.seller_tstc.network;

import com.garnevia.seller_tstc.Utils.Constants;
import com.garnevia.seller_tstc.bean.CheckBean;
import com.garnevia.seller_tstc.bean.DidiList;
import com.garnevia.seller_tstc.bean.HomeBean;
import com.garnevia.seller_tstc.bean.LoginBean;
import com.garnevia.seller_tstc.bean.OderDetailBean;
import com.garnevia.seller_tstc.bean.OderTradeBean;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求: 在io线程请求，在主线程回调
 */
public class HttpMethods {

    private APIService apiService;

    private HttpMethods() {
        // Retrofit tries converter factories in the order they were added. Scalars comes first so
        // that String response types, such as didiNotify's, receive the raw body. Gson, which
        // accepts any type, then parses the rest, e.g. LoginBean or HttpResult. In the other
        // order, String responses would go through Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.base)
                .addConverterFactory(ScalarsConverterFactory.create()) // String 返回
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // apiService is assigned only here, so every request shares this Retrofit's base URL and
        // client.
        apiService = retrofit.create(APIService.class);
    }

    /**
     * In the holder idiom the JVM initializes SingletonHolder, and so builds Retrofit, once and
     * only on first use, even when several threads call getInstance.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // The request and its cancellation both run on the io scheduler, so neither uses the UI
        // thread. onNext, onError and onCompleted arrive on the Android main thread, where the
        // subscriber can touch views. The schedulers must be set before subscribe(s), which starts
        // the request.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 登录
     */
    public void getLogin(Subscriber<LoginBean> subscriber, String username, String password, String channelId) {
        toSubscribe(apiService.login(username, password, channelId), subscriber);
    }

    /**
     * 是否已在其他设备登录
     */
    public void checkLogin(Subscriber<HttpResult> subscriber, String channelId, long sellerId) {
        toSubscribe(apiService.isLogin(channelId, sellerId), subscriber);
    }

    /**
     * 首页交易统计
     */
    public void getHome(Subscriber<HomeBean> subscriber, String selectType, long storeInfoId) {
        toSubscribe(apiService.home(selectType, storeInfoId), subscriber);
    }

    /**
     * 退出
     */
    public void exitApp(Subscriber<HttpResult> subscriber, String channelId, String username) {
        toSubscribe(apiService.exit(channelId, username), subscriber);
    }

    /**
     * 抢单
     */
    public void getDidi(Subscriber<HttpResult> subscriber, String username, long sellerId, String uniqueTag,
                        long positionRecordId, long requestDate, String longitude, String latitude,
                        Long shopInfoId, String appUniqueTag) {
        // shopInfoId is a boxed Long, the only nullable id here, so a caller may pass null for it.
        toSubscribe(apiService.getDidiStart(username, sellerId, uniqueTag, positionRecordId, requestDate,
                longitude, latitude, shopInfoId, appUniqueTag), subscriber);
    }

    /**
     * 抢单记录
     */
    public void didiList(Subscriber<DidiList> subscriber, String date, int pageNum, long storeInfoId, int pageSize) {
        toSubscribe(apiService.didiList(date, pageNum, storeInfoId, pageSize), subscriber);
    }

    /**
     * 推送回执
     */
    public void didiNotify(Subscriber<String> subscriber, String username, String channelId, long requestDate, String type) {
        // Subscribes for a String, which the scalars converter fills with the unparsed response
        // body.
        toSubscribe(apiService.didiNotify(username, channelId, requestDate, type), subscriber);
    }

    /**
     * 交易记录
     */
    public void getOrderTrade(Subscriber<OderTradeBean> subscriber, String startDate, String endDate, int page) {
        toSubscribe(apiService.orderTrade(startDate, endDate, page), subscriber);
    }

    /**
     * 交易详情
     */
    public void getOrderDetail(Subscriber<OderDetailBean> subscriber, int id) {
        toSubscribe(apiService.orderDetail(id), subscriber);
    }

    /**
     * 当月的歇业、爆满日期
     */
    public void check(Subscriber<CheckBean> subscriber, long storeInfoId, String month) {
        toSubscribe(apiService.check(storeInfoId, month), subscriber);
    }

    /**
     * 设置歇业日期
     */
    public void close(Subscriber<HttpResult> subscriber, long storeInfoId, String date, String month) {
        toSubscribe(apiService.close(storeInfoId, date, month), subscriber);
    }

    /**
     * 设置爆满日期
     */
    public void full(Subscriber<HttpResult> subscriber, long storeInfoId, String date, String month) {
        toSubscribe(apiService.full(storeInfoId, date, month), subscriber);
    }
}
