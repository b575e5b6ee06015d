package com.zalratec.vmnovel.ui.activity.launch

/**
 * The token callback of a device whose maker runs no push service of its own.
 */
class PushRegisterCallback(vm: LaunchVM) : HuaweiTokenCallback(vm)
