/*
 * Eagerly created singleton holding one shared subject.
 */
package com.torbedor.base.observer

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 全局的点赞、收藏变化通知
 */
class LikeOrCollectObserver private constructor() {

    /**
     * A PublishSubject sends subscribers only changes emitted after they subscribe; toSerialized
     * lets several threads call onNext without overlapping.
     */
    private val subject: Subject<LikeOrCollectObservableBean> = PublishSubject.create<LikeOrCollectObservableBean>().toSerialized()

    fun getSubject(): Subject<LikeOrCollectObservableBean> {
        return subject
    }

    companion object {
        private val instance = LikeOrCollectObserver()

        @JvmStatic
        fun getInstance(): LikeOrCollectObserver {
            return instance
        }
    }
}
