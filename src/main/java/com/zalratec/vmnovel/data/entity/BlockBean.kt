/*
 * One book block, an id and a name, serializable so ClassifyResp can go into a Bundle.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class BlockBean(var block_id: Int = 0, var block_name: String = "") : Serializable
