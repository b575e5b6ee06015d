/*
 * One shared action reads this package's info from the package manager and toasts its versionName.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import me.goldze.mvvmhabit.binding.command.BindingConsumer

/** Shows the app's version. */
class VersionCodeClickAction private constructor() : BindingConsumer<View> {
    override fun call(view: View) {
        // Flags 0 asks only for the basic package info, which includes versionName.
        val info = view.context.packageManager.getPackageInfo(view.context.packageName, 0)
        ToastUtils.showShort("当前版本：" + info.versionName)
    }

    companion object {
        val instance = VersionCodeClickAction()
    }
}
