/*
 * Handles the server's reply to a logout request. On a success code it clears the stored user,
 * posts a logged-out event, hides the logout entry and resets the user text; otherwise it toasts
 * the reason.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.LoginInOrOutEvent
import com.zalratec.vmnovel.data.rxjava.SimpleEasySubscriber
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.bus.RxBus

/** Signs the user out once the server agrees; otherwise says so and keeps the user. */
class LogoutSubscriber(private val vm: SettingViewModel, private val textView: TextView) : SimpleEasySubscriber<BaseBean>() {

    override fun getClassType(): Class<BaseBean> = BaseBean::class.java

    override fun onFinish(suc: Boolean, result: BaseBean?, t: Throwable?) {
        super.onFinish(suc, result, t)
        // The loading dialog closes on every outcome, before the result is checked.
        vm.dismissDialog()
        // Both the transport flag and code 200 are required. A null result fails, because
        // isSuccess(null) compares null with 200.
        if (suc && FunUtils.isSuccess(result?.code)) {
            PrefsManager.clearUser()
            RxBus.getDefault().post(LoginInOrOutEvent(false))
            vm.isShowLogoff.set(View.GONE)
            textView.text = SettingActivity.SIGNED_OUT
        } else {
            // With no result, a fixed network-error text stands in for the message.
            ToastUtils.showShort("退出登录失败：" + (result?.message ?: "网络异常"))
        }
    }
}
