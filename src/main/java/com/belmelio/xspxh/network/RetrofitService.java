/*
 * Static facade over a Retrofit ApiService. Each public method passes its arguments unchanged to
 * the matching ApiService call and wraps the returned Observable with onMain. All callers share
 * one ApiService, built lazily by api() and cached in a static field; init() only forces that
 * build to happen early. The returned Observables are cold: nothing is sent until a caller
 * subscribes, and each subscription sends its own request.
 */
package com.belmelio.xspxh.network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.belmelio.xspxh.MyApp;
import com.belmelio.xspxh.R;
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
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's backend calls. Each request runs on the IO scheduler and is delivered on the main
 * thread; errors (HttpException, SocketTimeoutException, ...) reach onError unchanged.
 */
public class RetrofitService {
    /**
     * Null until the first api() call. It is written only inside the synchronized api().
     */
    private static ApiService apiService;

    /**
     * Optional warm-up. After the first build, calling it again just returns the cached instance
     * and does nothing more.
     */
    public static void init() {
        api();
    }

    /** Built on first use, so calls made before MyApp's background init has run still work. */
    private static synchronized ApiService api() {
        // The check runs under the class lock, so two threads calling at the same moment still
        // build only one instance.
        if (apiService == null) {
            // The base URL comes from a string resource, so MyApp.getContext() must already return
            // a context. Retrofit rejects a base URL that does not end in '/'. Fastjson turns
            // response bodies into the entity classes, and the RxJava adapter makes ApiService
            // methods return Observables.
            apiService = new Retrofit.Builder()
                    .baseUrl(MyApp.getContext().getString(R.string.base_url))
                    .client(new OkHttpClient())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    private static <T> Observable<T> onMain(Observable<T> o) {
        // subscribeOn runs the HTTP call on an IO thread. observeOn moves onNext, onError and
        // onCompleted to the main thread, so subscribers can update views directly.
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BannerM> getBannerList() {
        return onMain(api().bannerImg());
    }

    public static Observable<WashDetailM> washDetail() {
        return onMain(api().washDetail());
    }

    public static Observable<SaleActivitiesM> saleActivities() {
        return onMain(api().saleActivites());
    }

    public static Observable<LoginM> login(String user, String pass) {
        return onMain(api().login(user, pass));
    }

    public static Observable<UMLoginM> umLogin(String uid) {
        return onMain(api().umLogin(uid));
    }

    public static Observable<UMBindM> umBind(String uid, String phone, String psw) {
        return onMain(api().umBind(uid, phone, psw));
    }

    public static Observable<UMRegisterM> umRegister(String uid, String phone, String pwd, String msgId, String code, String nickname, String avatar) {
        return onMain(api().umRegister(uid, phone, pwd, msgId, code, nickname, avatar));
    }

    public static Observable<RegisterM> register(String phone, String pass, String smsCode, String msgId) {
        return onMain(api().register(phone, pass, smsCode, msgId));
    }

    public static Observable<SendSmsCodeM> sendCode(String phone) {
        return onMain(api().sendCode(phone));
    }

    public static Observable<SmsLoginM> smsLogin(String phone, String code, String msgId) {
        return onMain(api().smsLogin(phone, code, msgId));
    }

    /**
     * User ids are ints here and in several other calls, but Strings in getAddressAll,
     * addressDefault, fastOrder and getUserInfo. Callers must convert to match each signature.
     */
    public static Observable<SetPasswordM> setPassword(int uid, String password, String newPassword) {
        return onMain(api().setPassword(uid, password, newPassword));
    }

    public static Observable<ReSetPasswordM> reSetPassword(String phone, String msgId, String code, String newPass) {
        // The wrapper is named reSetPassword but calls ApiService.resetPassword, with the
        // arguments in the same order.
        return onMain(api().resetPassword(phone, msgId, code, newPass));
    }

    public static Observable<FeedbackM> feedback(int uid, String title, String content) {
        return onMain(api().feedback(uid, title, content));
    }

    /**
     * Latitude and longitude are passed as Strings, so the caller decides their text format and
     * precision.
     */
    public static Observable<AddressAddM> addressAdd(int uid, String address, String userName, String sex, String phone, String lat, String lng) {
        return onMain(api().addressAdd(uid, address, userName, sex, phone, lat, lng));
    }

    public static Observable<AddressAllM> getAddressAll(String userId) {
        return onMain(api().addressAll(userId));
    }

    public static Observable<AddressDefaultM> addressDefault(String userId) {
        return onMain(api().addressDefault(userId));
    }

    public static Observable<AddressDelM> addressDel(int id) {
        return onMain(api().addressDel(id));
    }

    public static Observable<AddressSetDefaultM> setDefault(int id) {
        return onMain(api().setDefault(id));
    }

    public static Observable<FastOrderM> fastOrder(String userId, int addressId, String time, String remark) {
        return onMain(api().fastOrder(userId, addressId, time, remark));
    }

    public static Observable<PickUpM> pickUp(int uid, String time, int addressId, String remark, String listJson) {
        // The item list goes as one JSON string that the caller has already serialised.
        return onMain(api().pickUp(uid, time, addressId, remark, listJson));
    }

    /**
     * Amounts are passed as Strings and are not converted here. The caller supplies them in the
     * form the server expects.
     */
    public static Observable<WeChatPayStringM> weChatPayString(String body, String outTradeNo, String totalFee) {
        return onMain(api().weChatPayString(body, outTradeNo, totalFee));
    }

    public static Observable<AliPayStringM> aliPayString(String body, String subject, String outTradeNo, String totalAmount) {
        return onMain(api().aliPayString(body, subject, outTradeNo, totalAmount));
    }

    public static Observable<OrderListM> listOrder(int userId, int type, int page) {
        // type and page are passed through without checks. Their meaning is decided by the server.
        return onMain(api().orderList(userId, type, page));
    }

    public static Observable<OrderDetailM> orderDetail(int orderId) {
        return onMain(api().orderDetail(orderId));
    }

    public static Observable<OrderReminderM> orderReminder(int orderId) {
        return onMain(api().orderReminder(orderId));
    }

    public static Observable<OrderDelM> orderDel(int orderId) {
        return onMain(api().orderDel(orderId));
    }

    public static Observable<OrderEvaluateM> orderEvaluate(MultipartBody.Part[] files, Integer orderId, Integer userId, String tags, String content, Integer score) {
        // The caller must build the multipart parts, including file content and media type, before
        // calling.
        return onMain(api().orderEvaluate(files, orderId, userId, tags, content, score));
    }

    public static Observable<OrderCancelM> orderCancel(int orderId, int userId, String reason) {
        return onMain(api().orderCancel(orderId, userId, reason));
    }

    public static Observable<OrderConfirmM> orderConfirm(int orderId, int userId) {
        return onMain(api().orderConfirm(orderId, userId));
    }

    public static Observable<UserInfoM> getUserInfo(String userId) {
        return onMain(api().getUserInfo(userId));
    }

    public static Observable<ChangeUserInfoM> changeUserInfo(int userId, String value, String parameter) {
        // value and parameter are passed to changeInfo in that order. Swapping them at the call
        // site is not detected.
        return onMain(api().changeInfo(userId, value, parameter));
    }

    public static Observable<AboutUsM> aboutUs() {
        return onMain(api().aboutUs());
    }

    public static Observable<AvatarModifyM> avatarModify(MultipartBody.Part file, Integer userId) {
        // The file part is built by the caller, like in orderEvaluate.
        return onMain(api().avatarModify(file, userId));
    }
}
