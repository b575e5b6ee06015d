package com.zalratec.vmnovel.data.network

import me.goldze.mvvmhabit.base.BaseModel

/**
 * The model behind the launch page; its data comes through BookApi.
 */
class BaseRepository : BaseModel()
