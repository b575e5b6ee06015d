/*
 * Backs a settings screen with observable visibility flags and click commands for data binding.
 * Most commands share singleton actions; logout and user-ID actions receive this view model so
 * they can reach its state. Logout shows the loading dialog, then hands the API result to
 * LogoutSubscriber.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.app.Application
import android.databinding.ObservableField
import android.view.View
import android.widget.TextView

import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.ui.commonViews.loading.CustomDg
import com.zalratec.vmnovel.utils.FunUtils

import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class SettingViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    lateinit var dialog: CustomDg
    var currentIndex = 0
    var isThrottleFirst = true
    var selfView = ObservableField<String>("view")

    val clickList: ArrayList<Long> = arrayListOf()
    val SHOW_TIME: Long = 2000


    /**
     * Starts as View.GONE, so the bound view stays hidden until the value is changed.
     */
    var isShowLogoff = ObservableField(View.GONE)
    /**
     * Evaluated once at construction: hidden only when FunUtils.getAppID() equals that exact ID.
     */
    var isShowWe = ObservableField(if (FunUtils.getAppID() != "feisuxs") View.VISIBLE else View.GONE)

    var onAboutClickCommand: BindingCommand<View> = BindingCommand(AboutClickAction.instance)
    var onBQSMClickCommand: BindingCommand<View> = BindingCommand(BqsmClickAction.instance)
    var onClearCatchClickCommand: BindingCommand<View> = BindingCommand(ClearCatchClickAction.instance)
    var onHelpClickCommand: BindingCommand<View> = BindingCommand(HelpClickAction.instance)
    var onLogoutClickCommand: BindingCommand<View> = BindingCommand(LogoutClickAction(this))
    var onUserIdClickCommand: BindingCommand<View> = BindingCommand(UserIdClickAction(this))
    var onVersionCodeClickCommand: BindingCommand<View> = BindingCommand(VersionCodeClickAction.instance)
    var onYHXYClickCommand: BindingCommand<View> = BindingCommand(YhxyClickAction.instance)
    var onYSQXYClickCommand: BindingCommand<View> = BindingCommand(YsqxyClickAction.instance)
    var viewVipProtocal: BindingCommand<View> = BindingCommand(VipProtocolAction.instance)

    /**
     * LogoutSubscriber gets this view model and the text view to handle the logout response.
     */
    fun apiLogout(textView: TextView) {
        showDialog()
        BookApi.getInstance()
                .logout()
                .subscribe(LogoutSubscriber(this, textView))
    }


}
