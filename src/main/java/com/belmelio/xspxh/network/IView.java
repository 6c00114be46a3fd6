/*
 * Defines the callbacks through which results reach a view: each nested interface extends
 * IBaseView and adds one method taking one result, mostly the response model of the matching
 * ApiService method. A class gets a given result by implementing the matching nested interface and
 * may implement several. Nested interfaces of an interface are implicitly public and static, so
 * they are referenced as IView.IBannerView and so on.
 */
package com.belmelio.xspxh.network;

import com.belmelio.xspxh.base.iview.IBaseView;
import com.belmelio.xspxh.entity.AddressAllM;
import com.belmelio.xspxh.entity.AddressDefaultM;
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

import java.util.Map;

/**
 * Only a namespace: it declares no methods of its own, so nothing implements IView directly.
 */
public interface IView {
    /**
     * Each callback takes a single result argument; none of these interfaces declares a failure
     * method of its own.
     */
    interface IBannerView extends IBaseView {
        void loadBannerData(BannerM result);
    }

    interface IWashDetailView extends IBaseView {
        void loadWashDetail(WashDetailM result);
    }

    /**
     * Unlike the others it has no ApiService counterpart and receives a Map of String keys to
     * String values instead of a response model.
     */
    interface ILocationView extends IBaseView {
        void locationSuccess(Map<String, String> result);
    }

    interface ISaleActivities extends IBaseView {
        void loadSuccess(SaleActivitiesM result);
    }

    interface ILoginView extends IBaseView {
        void loginSuccess(LoginM result);
    }

    /**
     * IUmLogin, IUmBind and IUmRegister map one-to-one to ApiService.umLogin, umBind and
     * umRegister, and their method names repeat those names, unlike ILoginView.loginSuccess.
     */
    interface IUmLogin extends IBaseView {
        void umLogin(UMLoginM result);
    }

    interface IUmBind extends IBaseView {
        void umBind(UMBindM result);
    }

    interface IUmRegister extends IBaseView {
        void umRegister(UMRegisterM result);
    }

    interface IRegisterView extends IBaseView {
        void register(RegisterM result);
    }

    interface ISendSmsCodeView extends IBaseView {
        void smsCode(SendSmsCodeM result);
    }

    interface ISmsLoginView extends IBaseView {
        void smsLogin(SmsLoginM result);
    }

    interface ISetPassword extends IBaseView {
        void setPassword(SetPasswordM result);
    }

    interface IReSetPassword extends IBaseView {
        void resetPassword(ReSetPasswordM result);
    }

    interface IFeedback extends IBaseView {
        void feedback(FeedbackM result);
    }

    interface IAddressAll extends IBaseView {
        void loadAddressAll(AddressAllM result);
    }

    /**
     * Receives a boolean instead of AddressAddM, so the caller must first reduce the server
     * response to success or failure; the same holds for IAddressDel and IAddressSetDefault below.
     */
    interface IAddressAdd extends IBaseView {
        void onAddressAppend(boolean result);
    }

    interface IAddressDel extends IBaseView {
        void delResult(boolean result);
    }

    interface IAddressSetDefault extends IBaseView {
        void setDefault(boolean result);
    }

    interface IAddressDefault extends IBaseView {
        void defaultAddress(AddressDefaultM result);
    }

    interface IOrderFast extends IBaseView {
        void fastOrder(FastOrderM result);
    }

    interface IPickUp extends IBaseView {
        void pickUp(PickUpM result);
    }

    interface IWeChatPayString extends IBaseView {
        void weChatPayString(WeChatPayStringM result);
    }

    interface IAliPayString extends IBaseView {
        void aliPayString(AliPayStringM result);
    }

    interface IOrderList extends IBaseView {
        void listOrder(OrderListM result);
    }

    interface IOrderDetail extends IBaseView {
        void orderDetail(OrderDetailM result);
    }

    interface IOrderReminder extends IBaseView {
        void orderReminder(OrderReminderM result);
    }

    interface IOrderDel extends IBaseView {
        void orderDel(OrderDelM result);
    }

    interface IOrderEvaluate extends IBaseView {
        void orderEvaluate(OrderEvaluateM result);
    }

    interface IOrderCancel extends IBaseView {
        void orderCancel(OrderCancelM result);
    }

    interface IOrderConfirm extends IBaseView {
        void orderConfirm(OrderConfirmM result);
    }

    interface IGetUserInfo extends IBaseView {
        void loadUserInfo(UserInfoM result);
    }

    /**
     * Receives the whole ChangeUserInfoM, unlike the address callbacks, so the implementer
     * inspects the response itself.
     */
    interface IChangeUserInfo extends IBaseView {
        void onChangeResult(ChangeUserInfoM result);
    }

    /**
     * Callback for ApiService.avatarModify, the multipart upload of a single file.
     */
    interface IAvatarModify extends IBaseView {
        void onUpdated(AvatarModifyM result);
    }
}
