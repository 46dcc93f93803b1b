package com.torbedor.app.vod.scene.utils

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * RxJava scheduler that runs its work on the Android main looper (posted, like a handler).
 */
object AndroidScheduler {
    private val mainHandler = Handler(Looper.getMainLooper())

    private val mainScheduler: Scheduler = Schedulers.from(Executor { command -> mainHandler.post(command) })

    fun mainThread(): Scheduler = mainScheduler
}
