package com.zalratec.vmnovel.ui.activity.settings

import android.view.View
import android.widget.TextView
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.ui.commonViews.loading.CustomDg
import me.goldze.mvvmhabit.binding.command.BindingConsumer

/** Asks to confirm, then signs out; the user entry then shows the signed-out text. */
class LogoutClickAction(private val vm: SettingViewModel) : BindingConsumer<View> {
    override fun call(view: View) {
        CustomDg(view.context, "确定要退出登录吗？") {
            // tvUserId is found from the clicked view's root, so it must sit in the same window as
            // the button.
            vm.apiLogout(view.rootView.findViewById<TextView>(R.id.tvUserId))
        }.show()
    }
}
