/*
 * Records tap times in the view model's clickList and toasts the stored user id once enough recent
 * taps collect.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.os.SystemClock
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import me.goldze.mvvmhabit.binding.command.BindingConsumer

/**
 * Five taps on the user entry within SHOW_TIME milliseconds show the whole user id.
 */
class UserIdClickAction(private val vm: SettingViewModel) : BindingConsumer<View> {
    override fun call(view: View) {
        val now = SystemClock.uptimeMillis()
        vm.clickList.add(now)
        // Only taps within SHOW_TIME of this one are kept. The fifth such tap triggers, and
        // clearing the list starts the count again.
        vm.clickList.removeAll { now - it > vm.SHOW_TIME }
        if (vm.clickList.size >= TAPS) {
            vm.clickList.clear()
            ToastUtils.showShort("用户ID：" + PrefsManager.getUserId().ifEmpty { "未登录" })
        }
    }

    companion object {
        const val TAPS = 5
    }
}
