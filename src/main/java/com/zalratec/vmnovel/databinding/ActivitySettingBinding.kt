/*
 * Binds the settings layout to SettingViewModel. bind registers isShowLogoff and isShowWe as
 * observed slots 0 and 1, which matches the count of 2 passed to VmBinding, and wires each row to
 * its command. show copies both fields onto the logout and about rows after each change.
 */
package com.zalratec.vmnovel.databinding

import android.view.View
import android.widget.TextView
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.ui.activity.settings.SettingViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class ActivitySettingBinding(root: View) : VmBinding<SettingViewModel>(root, 2) {
    val tvUserId: TextView = root.findViewById(R.id.tvUserId)
    val tvAbout: TextView = root.findViewById(R.id.tvAbout)
    val tvLogout: TextView = root.findViewById(R.id.tvLogout)

    override fun bind(vm: SettingViewModel) {
        updateRegistration(0, vm.isShowLogoff)
        updateRegistration(1, vm.isShowWe)
        click(tvUserId, vm.onUserIdClickCommand)
        click(tvAbout, vm.onAboutClickCommand)
        click(root.findViewById(R.id.tvBqsm), vm.onBQSMClickCommand)
        click(root.findViewById(R.id.tvHelp), vm.onHelpClickCommand)
        click(root.findViewById(R.id.tvYhxy), vm.onYHXYClickCommand)
        click(root.findViewById(R.id.tvYsqxy), vm.onYSQXYClickCommand)
        click(root.findViewById(R.id.tvVip), vm.viewVipProtocal)
        click(root.findViewById(R.id.tvClearCache), vm.onClearCatchClickCommand)
        click(root.findViewById(R.id.tvVersion), vm.onVersionCodeClickCommand)
        click(tvLogout, vm.onLogoutClickCommand)
    }

    private fun click(view: View, command: BindingCommand<View>) = view.setOnClickListener { command.execute(it) }

    override fun show(vm: SettingViewModel) {
        // Both fields are unboxed with !!, so the view model must hold a visibility in each before
        // the first rebind.
        tvLogout.visibility = vm.isShowLogoff.get()!!
        tvAbout.visibility = vm.isShowWe.get()!!
    }
}
