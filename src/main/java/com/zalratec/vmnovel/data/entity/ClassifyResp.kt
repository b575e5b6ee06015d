/*
 * A category type's blocks, serializable because MainActivity puts it into fragment arguments.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class ClassifyResp(var result: List<BlockBean>? = null) : BaseBean(), Serializable
