/*
 * One shared click action measures the cache directory, deletes what it holds, drops Glide's
 * in-memory images and toasts the measured size.
 */
package com.zalratec.vmnovel.ui.activity.settings

import android.text.format.Formatter
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import me.goldze.mvvmhabit.binding.command.BindingConsumer

/** Empties the app's cache, cover images included, and says how much it freed. */
class ClearCatchClickAction private constructor() : BindingConsumer<View> {
    override fun call(view: View) {
        val cacheDir = view.context.cacheDir
        // The size is summed over files only, before anything is deleted, so the toast shows the
        // size that was found even if some deletions fail.
        val size = cacheDir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
        // Only the directory's children are removed, and a null listing skips deletion.
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        Glide.get(view.context).clearMemory()
        ToastUtils.showShort("已清除缓存 " + Formatter.formatFileSize(view.context, size))
    }

    companion object {
        val instance = ClearCatchClickAction()
    }
}
