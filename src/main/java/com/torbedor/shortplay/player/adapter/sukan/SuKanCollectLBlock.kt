/*
 * Keeps the collect button of a video in step with the SocializeInfo stored in the bound
 * VideoModel's extra info, where collect_status 2 means collected and 1 means not. A tap flips the
 * status, moves collect_count by one, then redraws the icon or plays the animation;
 * updateCollectStatus applies an outside status the same way before redrawing.
 */
package com.torbedor.shortplay.player.adapter.sukan

import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.CollectLBlock
import com.torbedor.base.bean.SocializeInfo
import com.torbedor.base.bean.getCollectCount
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.utils.ToastUtil

class SuKanCollectLBlock : CollectLBlock() {
    private fun getSocializeInfo(): SocializeInfo? {
        // Returns null with no bound model, no entry under this key, or a non-SocializeInfo value;
        // callers then leave the counts alone.
        return getData(VideoModel::class.java)?.extraInfo?.get("socialize_info ") as? SocializeInfo
    }

    override fun actionCollectClick() {
        if (getSocializeInfo()?.collect_status == 2) {
            getSocializeInfo()?.collect_status = 1
            getSocializeInfo()?.let { it.collect_count = it.collect_count - 1 }
            refreshCollectStatus()
        } else {
            // A null status also lands here, so with no info the first tap plays the collect
            // animation without changing any count.
            getSocializeInfo()?.collect_status = 2
            getSocializeInfo()?.let { it.collect_count = it.collect_count + 1 }
            playCollectAnim()
        }
    }

    override fun onCollect() {
        ToastUtil.centerShow(getContext()?.getString(R.string.play_episodes_list_dialog_chase_sel))
    }

    override fun onUnCollect() {
        ToastUtil.centerShow(getContext()?.getString(R.string.play_episodes_list_dialog_chase_nor))
    }

    override fun playCollectAnim() {
        super.playCollectAnim()
        getCollectNum()?.text = getSocializeInfo()?.getCollectCount()
    }

    override fun refreshCollectStatus() {
        resetLayoutParams(36)
        //设置收藏状态
        if (getSocializeInfo()?.collect_status == 2) {
            getLottie()?.setImageResource(R.drawable.colleted)
            setCollectStatus(true)
        } else {
            getLottie()?.setImageResource(R.drawable.collect)
            setCollectStatus(false)
        }
        //设置收藏数量
        getCollectNum()?.text = getSocializeInfo()?.getCollectCount()
    }

    override fun updateCollectStatus(status: Boolean?) {
        // A null status skips the count change but still redraws from the current info.
        status?.let {
            getSocializeInfo()?.also {
                if (status) {
                    it.collect_status = 2
                    it.collect_count += 1
                } else {
                    it.collect_status = 1
                    it.collect_count -= 1
                }
            }
        }
        refreshCollectStatus()
    }

}
