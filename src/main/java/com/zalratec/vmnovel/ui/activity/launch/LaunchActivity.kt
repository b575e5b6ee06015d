/*
 * Runs the start screen by wiring ActivityLaunchBinding to a LaunchVM and waiting for its events.
 * loadAdEvent and noAdEvent go straight to the main screen. preloadAdEvent names a merchant, and
 * showSplash loads that merchant's splash into the container. Every path ends in goMain.
 */
package com.zalratec.vmnovel.ui.activity.launch

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.tool.biqudaogexs.R
import com.zalratec.vmnovel.AppChannel
import com.zalratec.vmnovel.databinding.ActivityLaunchBinding
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.AdManagerCSJ
import com.zalratec.vmnovel.utils.manager.AdManagerTD

/**
 * The start: shows the splash ad that LaunchVM picks, then the main screen.
 */
class LaunchActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLaunchBinding
    private lateinit var vm: LaunchVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        binding = ActivityLaunchBinding(findViewById(android.R.id.content))
        vm = LaunchVM(application)
        vm.isBadge = intent.getBooleanExtra("badge", false)
        // Variable 2 is the only id VmBinding accepts; binding here hooks up the skip text before
        // the view model starts.
        binding.setVariable(2, vm)
        vm.onCreate()
        vm.loadAdEvent.observe { goMain() }
        vm.noAdEvent.observe { goMain() }
        vm.preloadAdEvent.observe { showSplash(it) }
        vm.initData(intent.getStringExtra("pushExtras")) { goMain() }
    }

    private fun showSplash(merchant: String) {
        // The code id is read for position "1" of the merchant the view model chose.
        val codeId = FunUtils.getAdMerchantCodeId("1", merchant)
        when (merchant) {
            AppChannel.MERCHANT_TD -> AdManagerTD.loadSplashAd(codeId, this, binding.splashContainer) { goMain() }
            AppChannel.MERCHANT_CSJ -> AdManagerCSJ.loadSplashAd(codeId, binding.splashContainer, this) { goMain() }
            AppChannel.TIME -> {
                val image = ImageView(this)
                binding.splashContainer.addView(image)
                ImgLoader.loadBookCover(image, vm.adBean?.image_url)
                vm.apiBack()
                // The picture splash has no closing callback, so a timer of SPLASH_TIME (3000 ms)
                // ends it.
                binding.splashContainer.postDelayed({ goMain() }, SPLASH_TIME)
            }
            else -> goMain()
        }
    }

    /**
     * goMain can be reached from several places (timer, ad callbacks, events); the isFinishing
     * check keeps MainActivity from opening twice. It returns Int to fit a () -> Int step, the
     * form MethodCallback takes.
     */
    private fun goMain(): Int {
        // After a skip, the skip command has opened the main screen already.
        if (!isFinishing && !vm.skipFlag) backToMainAct<MainActivity> { it.putExtra("badge", vm.isBadge) }
        finish()
        return 0
    }

    companion object {
        const val SPLASH_TIME = 3000L
    }
}
