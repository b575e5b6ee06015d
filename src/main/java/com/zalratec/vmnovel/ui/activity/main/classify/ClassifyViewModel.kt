package com.zalratec.vmnovel.ui.activity.main.classify

import android.app.Application
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * The view model of the category page; their data comes straight from BookApi.
 */
class ClassifyViewModel(application: Application) : BaseViewModel<BaseModel>(application)
