/*
 * Declares four seller endpoints for Retrofit, each path relative to the client's base URL and
 * each returning a Call the caller must execute or enqueue. The version check and push setting
 * send query parameters, the password change sends form fields in the body, and the suggestion
 * POST also carries its values in the query string.
 */
package com.garnevia.seller_tstc.internet;

import com.garnevia.seller_tstc.bean.AutoUpdateBean;
import com.garnevia.seller_tstc.bean.ChangePswBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetApi {
    // 1.自动更新
    @GET("versionUpdate/checkVersion.jhtml")
    Call<AutoUpdateBean> getAutoUpdate(@Query("type") String type, @Query("appVersion") int appVersion);
    // 2.修改密码(参数放在请求体中)
    @FormUrlEncoded
    @POST("seller/changePass.jhtml")
    Call<ChangePswBean> getchangePsw(@Field("adminId") String adminId, @Field("oldPass") String oldPsw, @Field("newPass") String newPsw);
    // 3.修改推送
    @GET("seller/message.jhtml?")
    Call<ChangePswBean> getchangeMsg(@Query("storeInfoId") String adminId, @Query("pushType") String pushType);
    // 4.意见建议
    @POST("seller/suggest/save.jhtml")
    Call<ChangePswBean> getcommitIdea(@Query("storeInfoId") String adminId, @Query("moblie") String moblie, @Query("content") String content);
}
