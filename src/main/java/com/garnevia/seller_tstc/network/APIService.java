package com.garnevia.seller_tstc.network;

import com.garnevia.seller_tstc.bean.CheckBean;
import com.garnevia.seller_tstc.bean.DidiList;
import com.garnevia.seller_tstc.bean.HomeBean;
import com.garnevia.seller_tstc.bean.LoginBean;
import com.garnevia.seller_tstc.bean.OderDetailBean;
import com.garnevia.seller_tstc.bean.OderTradeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints; parameters are sent as a URL query string, including on POST, except for
 * login, whose form (with the password) is sent in the request body.
 */
public interface APIService {

    /**
     * 商户登录
     *
     * @param username 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("seller/login.jhtml")
    Observable<LoginBean> login(@Field("username") String username, @Field("password") String password,
            @Field("channelId") String channelId);

    /**
     * 滴滴异地登录
     */
    @GET("didi/isOtherLogin.jhtml")
    Observable<HttpResult> isLogin(@Query("channelId") String channelId,@Query("sellerId") long sellerId);

    /**
     * 首页交易统计
     */
    @GET("sellerIndex/tradeStatistics.jhtml")
    Observable<HomeBean> home(@Query("selectType") String selectType,
                              @Query("storeInfoId") long storeInfoId);

    /**
     * 商户退出
     *
     * @param username  用户名
     */
    @POST("seller/logOff.jhtml")
    Observable<HttpResult> exit(@Query("channelId") String channelId,
                                @Query("username") String username);

    /**
     * 检查当前月是否有歇业日期
     */
    @GET("seller/dateDisplay.jhtml")
    Observable<CheckBean> check(@Query("storeInfoId") long storeInfoId,
                                @Query("month") String month);

    /**
     * 设置歇业日期
     */
    @POST("seller/closedShop.jhtml")
    Observable<HttpResult> close(@Query("storeInfoId") long storeInfoId,
                                 @Query("date") String date,
                                 @Query("month") String month);

    /**
     * 设置爆满日期
     */
    @POST("seller/houseFull.jhtml")
    Observable<HttpResult> full(@Query("storeInfoId") long storeInfoId,
                                @Query("date") String date,
                                @Query("month") String month);

    /**
     * 滴滴接单
     */
    @POST("didi/sellerMessage.jhtml")
    Observable<HttpResult> getDidiStart(@Query("username") String username, @Query("sellerId") Long sellerId,
                                        @Query("uniqueTag") String uniqueTag, @Query("positionRecordId") Long positionRecordId,
                                        @Query("requestDate") Long requestDate, @Query("longitude") String longitude,
                                        @Query("latitude") String latitude, @Query("shopInfoId") Long shopInfoId,
                                        @Query("appUniqueTag") String appUniqueTag);

    /**
     * 滴滴抢单数据
     */
    @POST("grabOrder/list.jhtml")
    Observable<DidiList> didiList(@Query("date") String date, @Query("pageNumber") int pageNumber,
                                  @Query("storeInfoId") long storeInfoId, @Query("pageSize") int pageSize);

    /**
     * 滴滴推送回执
     */
    @GET("didi/callBackMessage.jhtml")
    Observable<String> didiNotify(@Query("username") String username, @Query("channelId") String channelId,
                                  @Query("requestDate") long requestDate, @Query("type") String type);

    /**
     * 交易记录
     *
     * @param startDate 开始日期 yyyy-MM-dd
     * @param endDate   结束日期 yyyy-MM-dd
     */
    @GET("trade/recordList.jhtml")
    Observable<OderTradeBean> orderTrade(@Query("startDate") String startDate, @Query("endDate") String endDate,
                                         @Query("pageNumber") int pageNumber);

    /**
     * 交易详情
     */
    @GET("trade/detail.jhtml")
    Observable<OderDetailBean> orderDetail(@Query("id") int id);
}
