/*
 * Handles the reply to a gold-reward request. On success it saves the updated gold task, hides the
 * gold float and stops its loop. It then fills the fragment's shared goldRewardViewInfo in place
 * and shows a reward dialog from it. On failure it only logs.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle

import com.torbedor.ad.api.Callback
import com.torbedor.incentive.redpackage.floatView.coinTask.VideoTaskKVStorage
import com.torbedor.incentive.redpackage.goldegg.dialog.GoldRewardView
import com.torbedor.shortplay.feed.viewmodel.VideoStatusVM
import com.torbedor.utils.LOG

class GoldFloatRewardCallback(private val fragment: BaseRedPackAndAdFragment<*>) : Callback {

    override fun onReply(reply: Bundle?, vararg obj: Any?) {
        if (reply == null) {
            return
        }
        // Missing keys read as false and 0, so a reply without them counts as a failure.
        val success = reply.getBoolean("reward_request_result")
        val reward = reply.getInt("reward_request_amount")
        if (success) {
            //记录金币任务
            recordGoldTask()
            //隐藏浮层
            goneFloatView()
            //奖励弹框
            fragment.goldRewardViewInfo.rewardAmount = "+$reward"
            fragment.goldRewardViewInfo.rewardTips = "恭喜获得"
            fragment.goldRewardViewInfo.rewardTips2 = ""
            fragment.goldRewardViewInfo.watchAdText =
                VideoTaskKVStorage.getGoldVideoAdData()?.subTitle ?: "我知道了"
            fragment.goldRewardViewInfo.adPosition = "VIDEO_PLAYER_GOLD"
            try {
                // Any exception here, including a null activity, is swallowed. The dialog is
                // skipped, but the task was already saved.
                val view = GoldRewardView(fragment.activity!!)
                view.setFrom("VIDEO_PLAYER_GOLD")
                view.setData(fragment.goldRewardViewInfo)
                view.show()
            } catch (e: Exception) {
            }
        } else {
            LOG.I("Z_VIDEO_AGAIN", "红包领奖失败")
        }
    }

    //隐藏浮层并停止刷新
    private fun goneFloatView() {
        VideoStatusVM.getVideoStatusVM(fragment.context)?.setGoldFloat(-1)
        fragment.goldTaskViewModel?.stopLoop()
    }

    /**
     * 已领奖次数+1
     * 达到上限后关闭任务
     * 保存
     */
    private fun recordGoldTask() {
        // With no stored task, nothing is counted or saved.
        val task = VideoTaskKVStorage.getGoldTaskData()
        task?.let {
            it.rewardedCount += 1
            // For example, rewardedCount 2 with a limit of 3 becomes 3, which reaches the limit
            // and ends the task.
            if (it.rewardedCount >= it.rewardLimitCount) {
                //reset
                it.setHasTask(false)
            }
            //next loop
            it.goldFloatRemainder = -1
            VideoTaskKVStorage.saveGoldTaskData(it)
        }
    }

}
