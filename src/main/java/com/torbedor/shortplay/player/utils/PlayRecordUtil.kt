package com.torbedor.shortplay.player.utils

import com.torbedor.base.bean.ReadTimeBean

object PlayRecordUtil {
    /** Today's watch time as [Duration] has stored it. */
    fun getReadTime(): ReadTimeBean = ReadTimeBean(ReadDurationStore.todayDate(), ReadDurationStore.today())
}
