/*
 * Returns the saved id, or creates a 32-character hex id from a UUID without hyphens and saves it.
 * @Synchronized keeps concurrent first reads from generating two ids.
 */
package com.torbedor.base

import com.torbedor.utils.db.SPHelperTemp
import java.util.UUID

private const val KEY_HS_DID = "KEY_HS_DID"

/** 设备标识：第一次使用时生成并保存，之后不变 */
val hsDid: String?
    @Synchronized get() {
        val saved = SPHelperTemp.getInstance().getString(KEY_HS_DID, "")
        if (!saved.isNullOrEmpty()) return saved
        val did = UUID.randomUUID().toString().replace("-", "")
        SPHelperTemp.getInstance().setString(KEY_HS_DID, did)
        return did
    }
