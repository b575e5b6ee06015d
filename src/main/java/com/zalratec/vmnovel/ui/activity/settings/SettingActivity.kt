/*
 * Builds the settings screen: it binds the layout, creates the view model with its loading dialog,
 * shows the stored user id and then starts the view model.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.databinding.ActivitySettingBinding
import com.zalratec.vmnovel.ui.commonViews.loading.CustomDg
import com.zalratec.vmnovel.utils.manager.PrefsManager

class SettingActivity : AppCompatActivity() {
    lateinit var binding: ActivitySettingBinding
    lateinit var viewModel: SettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        binding = ActivitySettingBinding(findViewById(android.R.id.content))
        viewModel = SettingViewModel(application)
        // The dialog is assigned before the observer that shows and dismisses it is registered.
        viewModel.dialog = CustomDg(this, "加载中…")
        viewModel.loadingEvent.observe { if (it) viewModel.dialog.show() else viewModel.dialog.dismiss() }
        val userId = PrefsManager.getUserId()
        // An empty stored id means signed out. Otherwise the id follows a label, so id 42 shows
        // the label and then 42.
        binding.tvUserId.text = if (userId.isEmpty()) SIGNED_OUT else "用户ID：$userId"
        // The logout entry is only made visible here; LogoutSubscriber hides it again after a
        // successful logout.
        if (userId.isNotEmpty()) viewModel.isShowLogoff.set(View.VISIBLE)
        binding.setVariable(2, viewModel)
        viewModel.onCreate()
    }

    companion object {
        /**
         * The signed-out text is shared with LogoutSubscriber, so both places show the same text.
         */
        const val SIGNED_OUT = "未登录"
    }
}
