/*
 * Binds the launch layout to LaunchVM. One observed field, registered as slot 0, drives the
 * visibility of the skip text, and tapping the skip text runs the view model's skip command.
 */
package com.zalratec.vmnovel.databinding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.ui.activity.launch.LaunchVM

class ActivityLaunchBinding(root: View) : VmBinding<LaunchVM>(root, 1) {
    val splashContainer: RelativeLayout = root.findViewById(R.id.splashContainer)
    val tvSkip: TextView = root.findViewById(R.id.tvSkip)

    override fun bind(vm: LaunchVM) {
        updateRegistration(0, vm.tvSkipVisibility)
        tvSkip.setOnClickListener { vm.skipCommand.execute() }
    }

    override fun show(vm: LaunchVM) {
        tvSkip.visibility = vm.tvSkipVisibility.get()
    }
}
