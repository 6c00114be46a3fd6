/*
 * Presenter that turns address requests from RetrofitService into calls on a view callback. Each
 * constructor stores exactly one callback, so an instance should only call the request method that
 * reports to that callback. The add, delete and set-default constructors also build a progress
 * dialog that their request methods show when the request is subscribed and dismiss when it
 * finishes or fails. The list and default-address lookups show no dialog.
 */
package com.belmelio.xspxh.presenter;

import android.content.Context;

import com.belmelio.xspxh.base.presenter.BasePresenter;
import com.belmelio.xspxh.entity.AddressAddM;
import com.belmelio.xspxh.entity.AddressAllM;
import com.belmelio.xspxh.entity.AddressDefaultM;
import com.belmelio.xspxh.entity.AddressDelM;
import com.belmelio.xspxh.entity.AddressSetDefaultM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.network.RetrofitService;
import com.belmelio.xspxh.widget.CustomDialog;

public class AddressPresenter extends BasePresenter{

    //添加地址接口
    private IView.IAddressAdd iAddressAdd;
    //删除地址接口
    private IView.IAddressDel iAddressDel;
    //设置为默认收货地址
    private IView.IAddressSetDefault iAddressSetDefault;
    //获取默认收货地址
    private IView.IAddressDefault iAddressDefault;
    //获取所有地址
    private IView.IAddressAll iAddressAll;

    //自定义弹框
    private CustomDialog dialog;

    /**
     * Used for the address list: no dialog is created, so getAddressAll runs without a progress
     * indicator.
     */
    public AddressPresenter(Context context, IView.IAddressAll iAddressAll) {
        super(context);
        this.iAddressAll =iAddressAll;
    }

    public AddressPresenter(Context context, IView.IAddressAdd iAddressAdd) {
        super(context);
        this.iAddressAdd=iAddressAdd;
        // Created here because addAddress shows and dismisses this dialog; the list and
        // default-address constructors never create one.
        dialog=new CustomDialog(context,"保存中...");
        dialog.isBackDismiss(false);
    }

    public AddressPresenter(Context context, IView.IAddressDel iAddressDel) {
        super(context);
        this.iAddressDel=iAddressDel;
        dialog=new CustomDialog(context,"删除中...");
        dialog.isBackDismiss(false);
    }

    public AddressPresenter(Context context, IView.IAddressDefault iAddressDefault) {
        super(context);
        this.iAddressDefault=iAddressDefault;
    }

    public AddressPresenter(Context context, IView.IAddressSetDefault iAddressSetDefault) {
        super(context);
        this.iAddressSetDefault=iAddressSetDefault;
        dialog=new CustomDialog(context,"请稍后...");
        dialog.isBackDismiss(false);
    }

    /**
     * Returns the error unchanged; the request methods below pass their errors to the view's
     * showError rather than calling this.
     */
    @Override
    public Throwable doError(Throwable e) {
        return e;
    }

    /**
     * 获取所有地址
     */
    public void getAddressAll(String userId){
        RetrofitService.getAddressAll(userId)
                .subscribe((AddressAllM addressAllMs)->{
                    // The whole model is handed over without checking its msg code, so the view
                    // must judge success itself.
                    iAddressAll.loadAddressAll(addressAllMs);
                },(Throwable throwable)->{
                    iAddressAll.showError(throwable);
                });
    }

    /**
     * 添加地址
     */
    public void addAddress(int userId, String address, String contacts, String sex, String mobile, String lat, String lng){
        RetrofitService.addressAdd(userId,address,contacts,sex,mobile,lat,lng)
                .doOnSubscribe(()->{
                    dialog.show();
                })
                .doOnCompleted(()->{
                    dialog.dismiss();
                })
                .subscribe((AddressAddM addressAddM)->{
                    // Only msg 1 reports success; any other code, such as 0 or 2, calls
                    // onAddressAppend(false).
                    switch(addressAddM.getMsg()){
                        case 1:
                            iAddressAdd.onAddressAppend(true);
                            break;
                        default:
                            iAddressAdd.onAddressAppend(false);
                            break;
                    }
                },(Throwable throwable)->{
                    // RxJava does not call onCompleted after an error, so the dialog has to be
                    // dismissed here as well or it would stay open.
                    dialog.dismiss();
                    iAddressAdd.showError(throwable);
                });
    }

    /**
     * 删除地址
     */
    public void delAddress(int addressId){
        RetrofitService.addressDel(addressId)
                .doOnSubscribe(()->{
                    dialog.show();
                })
                .doOnCompleted(()->{
                    dialog.dismiss();
                })
                .subscribe((AddressDelM addressDelM) ->{
                    // Codes 1 and 2 both count as a successful delete: msg 2 gives
                    // delResult(true), while msg 3 gives delResult(false).
                    switch(addressDelM.getMsg()){
                        case 1:
                            iAddressDel.delResult(true);
                            break;
                        case 2:
                            iAddressDel.delResult(true);
                            break;
                        default:
                            iAddressDel.delResult(false);
                            break;
                    }
                },(Throwable throwable)->{
                    // Closes the dialog on failure, since the doOnCompleted step above does not
                    // run after an error.
                    dialog.dismiss();
                    iAddressDel.showError(throwable);
                });
    }

    /**
     * 设置默认地址
     */
    public void setDefault(int addressId){
        RetrofitService.setDefault(addressId)
                .doOnSubscribe(()->{
                    dialog.show();
                })
                .doOnCompleted(()->{
                    dialog.dismiss();
                })
                .subscribe((AddressSetDefaultM addressSetDefaultM)->{
                    // Only msg 1 means the address became the default; any other code reports
                    // false.
                    switch(addressSetDefaultM.getMsg()){
                        case 1:
                            iAddressSetDefault.setDefault(true);
                            break;
                        default:
                            iAddressSetDefault.setDefault(false);
                            break;
                    }
                },(Throwable throwable)->{
                    dialog.dismiss();
                    iAddressSetDefault.showError(throwable);
                });
    }

    /**
     * 获取默认收货地址
     */
    public void getAddressDefault(String userId){
        RetrofitService.addressDefault(userId)
                .subscribe((AddressDefaultM addressDefaultM)->{
                    // As with the list call, the raw model is passed on and any msg check is left
                    // to the view.
                    iAddressDefault.defaultAddress(addressDefaultM);

                },(Throwable throwable)->{
                    iAddressDefault.showError(throwable);
                });
    }
}
