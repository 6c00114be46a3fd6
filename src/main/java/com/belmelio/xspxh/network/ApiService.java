/*
 * Declares the backend endpoints for Retrofit: each method is a POST to a fixed route under
 * /index.php, chosen by the s query value, and returns an RxJava 1 Observable of a response model.
 * Methods with arguments either form-encode them as @Field keys or, for image uploads, send a
 * multipart body of @Part values. Parameterless methods send an empty POST. The interface is
 * package-private, so only code in the network package can build and call it.
 */
package com.belmelio.xspxh.network;

import com.belmelio.xspxh.entity.AboutUsM;
import com.belmelio.xspxh.entity.AddressAddM;
import com.belmelio.xspxh.entity.AddressAllM;
import com.belmelio.xspxh.entity.AddressDefaultM;
import com.belmelio.xspxh.entity.AddressDelM;
import com.belmelio.xspxh.entity.AddressSetDefaultM;
import com.belmelio.xspxh.entity.AliPayStringM;
import com.belmelio.xspxh.entity.AvatarModifyM;
import com.belmelio.xspxh.entity.BannerM;
import com.belmelio.xspxh.entity.ChangeUserInfoM;
import com.belmelio.xspxh.entity.FastOrderM;
import com.belmelio.xspxh.entity.FeedbackM;
import com.belmelio.xspxh.entity.LoginM;
import com.belmelio.xspxh.entity.OrderCancelM;
import com.belmelio.xspxh.entity.OrderConfirmM;
import com.belmelio.xspxh.entity.OrderDelM;
import com.belmelio.xspxh.entity.OrderDetailM;
import com.belmelio.xspxh.entity.OrderEvaluateM;
import com.belmelio.xspxh.entity.OrderListM;
import com.belmelio.xspxh.entity.OrderReminderM;
import com.belmelio.xspxh.entity.PickUpM;
import com.belmelio.xspxh.entity.ReSetPasswordM;
import com.belmelio.xspxh.entity.RegisterM;
import com.belmelio.xspxh.entity.SaleActivitiesM;
import com.belmelio.xspxh.entity.SendSmsCodeM;
import com.belmelio.xspxh.entity.SetPasswordM;
import com.belmelio.xspxh.entity.SmsLoginM;
import com.belmelio.xspxh.entity.UMBindM;
import com.belmelio.xspxh.entity.UMLoginM;
import com.belmelio.xspxh.entity.UMRegisterM;
import com.belmelio.xspxh.entity.UserInfoM;
import com.belmelio.xspxh.entity.WashDetailM;
import com.belmelio.xspxh.entity.WeChatPayStringM;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit generates the implementation at runtime; because every return type is rx.Observable,
 * the Retrofit instance that creates it needs an RxJava call adapter, and each response model
 * needs a converter able to parse the body.
 */
interface ApiService {
    /**
     * The leading slash makes the path absolute from the host root, so any path segment in the
     * base URL is replaced; the s value after ? picks the route and is sent on every call.
     */
    @POST("/index.php?s=/Index/JavaUserApi/bannerImg")
    Observable<BannerM> bannerImg();

    @POST("/index.php?s=/Index/Api/threeLevelClass")
    Observable<WashDetailM> washDetail();

    @POST("/index.php?s=/Index/Activity/newActivity")
    Observable<SaleActivitiesM> saleActivites();

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/login")
    Observable<LoginM> login(@Field("phone") String userName, @Field("psw") String password);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/umengLogin")
    Observable<UMLoginM> umLogin(@Field("uid") String uid);

    /**
     * Keys differ between endpoints for the same kind of value (phone_num here, phone in login),
     * so copy the key from the matching route, not from a neighbouring method.
     */
    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/bindingUm")
    Observable<UMBindM> umBind(@Field("uid") String uid, @Field("phone_num") String phone_num, @Field("psw") String pwd);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/registerUm")
    Observable<UMRegisterM> umRegister(@Field("uid") String uid, @Field("phone") String phone_num, @Field("psw") String pwd, @Field("msg_id") String msg_id, @Field("code") String code, @Field("nickname") String nickname, @Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/register")
    Observable<RegisterM> register(@Field("username") String userName, @Field("password") String password, @Field("code") String validationCode, @Field("msg_id") String msgId);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/sendCode")
    Observable<SendSmsCodeM> sendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/mobileLogin")
    Observable<SmsLoginM> smsLogin(@Field("phone_num") String phone, @Field("code") String smsCode, @Field("msg_id") String msgId);

    /**
     * uid is an int here, while addressAll, addressDefault, fastOrder and getUserInfo send the
     * user id as a String under user_id; a primitive field is always sent.
     */
    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/userPasswordModifyFreeCode")
    Observable<SetPasswordM> setPassword(@Field("uid") int uid, @Field("password") String password, @Field("newpassword") String newpassword);

    /**
     * Unlike setPassword, which sends uid with password and newpassword, this identifies the
     * account by phone_num and sends the SMS msg_id and code instead of a password.
     */
    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/userPasswordModify")
    Observable<ReSetPasswordM> resetPassword(@Field("phone_num") String phone, @Field("msg_id") String smsId, @Field("code") String smsCode, @Field("newpassword") String newpassword);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/JavaUserApi/userComplain")
    Observable<FeedbackM> feedback(@Field("user_id") int uid, @Field("title") String title, @Field("content") String content);

    /**
     * Coordinates travel as strings in lat and lng, and the address text goes under content;
     * IAddressAdd reports the outcome only as a boolean.
     */
    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/userAddressManageAdd")
    Observable<AddressAddM> addressAdd(@Field("user_id") int uid, @Field("content") String address, @Field("username") String userName, @Field("sex") String sex, @Field("phone") String phone, @Field("lat") String lat, @Field("lng") String lng);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/JavaUserApi/addressList")
    Observable<AddressAllM> addressAll(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/JavaUserApi/addressDefaultDetails")
    Observable<AddressDefaultM> addressDefault(@Field("user_id") String uid);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/userAddressManageDel")
    Observable<AddressDelM> addressDel(@Field("id") int id);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/userAddressManageSetDefault")
    Observable<AddressSetDefaultM> setDefault(@Field("id") int id);

    /**
     * The address goes as an int under userAddress, while pickUp sends it as addressid and the
     * user as an int uid rather than a String user_id.
     */
    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/onKeyPlaceAnOrder")
    Observable<FastOrderM> fastOrder(@Field("user_id") String user_id, @Field("userAddress") int UserAddress, @Field("time") String time, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/placeAnOrder")
    Observable<PickUpM> pickUp(@Field("uid") int uid, @Field("time") String time, @Field("addressid") int addressId, @Field("remark") String remark, @Field("list") String list);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Pay/wxpayUnifiedorder")
    Observable<WeChatPayStringM> weChatPayString(@Field("body") String body, @Field("out_trade_no") String out_trade_no, @Field("total_fee") String total_fee);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Pay/alipayGetString")
    Observable<AliPayStringM> aliPayString(@Field("body") String body, @Field("subject") String subject, @Field("out_trade_no") String out_trade_no, @Field("total_amount") String total_amount);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/userOrderList")
    Observable<OrderListM> orderList(@Field("userId") int userId, @Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/orderDetails")
    Observable<OrderDetailM> orderDetail(@Field("id") int orderId);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/Reminder")
    Observable<OrderReminderM> orderReminder(@Field("order_id") int orderId);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/Api/userDeleteOrder")
    Observable<OrderDelM> orderDel(@Field("id") int orderId);

    @Multipart
    @POST("/index.php?s=/Index/JavaUserApi/orderAssessment")
    Observable<OrderEvaluateM> orderEvaluate(@Part MultipartBody.Part[] image, @Part("orderId") Integer orderId, @Part("user_id") Integer user_id, @Part("tags") String tags, @Part("assess_con") String assess_con, @Part("score") Integer score);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/JavaUserApi/orderCancel")
    Observable<OrderCancelM> orderCancel(@Field("orderId") int orderId, @Field("userId") int userId, @Field("cancel_reason") String cancel_reason);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/JavaUserApi/orderComplete")
    Observable<OrderConfirmM> orderConfirm(@Field("orderId") int orderId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/JavaUserApi/getUserInfo")
    Observable<UserInfoM> getUserInfo(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("/index.php?s=/Index/JavaUserApi/changeinfo")
    Observable<ChangeUserInfoM> changeInfo(@Field("userId") int userId, @Field("para_value") String paraValue, @Field("parameter") String parameter);

    @POST("/index.php?s=/Index/Api/versionInfo")
    Observable<AboutUsM> aboutUs();

    @Multipart
    @POST("/index.php?s=/Index/Api/userAvatarModify")
    Observable<AvatarModifyM> avatarModify(@Part MultipartBody.Part path, @Part("user_id") Integer uid);
}
