package com.zalratec.vmnovel.ui.activity.main.rank

import android.app.Application
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel

/**
 * The view model of the rank and book-list pages; their data comes straight from BookApi.
 */
class RankViewModel(application: Application) : BaseViewModel<BaseModel>(application)
