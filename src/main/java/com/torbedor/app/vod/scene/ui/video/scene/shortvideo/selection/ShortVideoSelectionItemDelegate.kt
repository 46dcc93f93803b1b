/*
 * Binds one episode cell in the selection grid. Each cell shows its order number, a lock icon and
 * a Lottie "playing" animation. The cell matching pageView's curPlayOrder is drawn as selected,
 * using pageView's uiOptions for the animation and text colour. A click reports the cell's playId
 * and order through pageView's onSelectionItemClickListener, with rapid repeat clicks filtered
 * out.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.drakeet.multitype.ViewHolderDelegate
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.data.ShortVideoSelectionData

open class ShortVideoSelectionItemDelegate(private val pageView: ShortVideoSelectionPageView) :
    ViewHolderDelegate<ShortVideoSelectionData, ShortVideoSelectionItemDelegate.ViewHolder>() {

    /**
     *  防抖点击：间隔内的重复点击被忽略
     */
    @JvmOverloads
    fun View.withDebounceClick(
        intervalMillis: Long = 400L,
        listener: View.OnClickListener
    ) {
        // The timestamp lives in this closure, so each call starts a fresh debounce window.
        // Because onBindViewHolder calls this on every bind, rebinding a holder resets it.
        // Starting at 0 lets the first click always pass.
        var lastClickTime = 0L

        setOnClickListener { view ->
            val now = System.currentTimeMillis()
            // With the default 400 ms, a click at t=1000 fires, one at t=1300 is ignored (300 <
            // 400), and one at t=1400 fires again.
            if ((now - lastClickTime) >= intervalMillis) {
                lastClickTime = now
                listener.onClick(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ShortVideoSelectionData) {
        holder.order.text = "${item.order}"

        //选中项处理
        if (item.order == pageView.curPlayOrder) {
            holder.itemView.isSelected = true
            holder.ivPlaying.visibility = View.VISIBLE
            // A locked current item hides the animation in favour of the selected lock icon. The
            // animation is still configured and started below.
            if (item.isLock) {//锁定状态
                holder.ivPlaying.visibility = View.INVISIBLE
                holder.ivLock.visibility = View.VISIBLE
                holder.ivLock.setImageResource(R.drawable.ic_lock_select)
            } else {
                holder.ivPlaying.visibility = View.VISIBLE
                holder.ivPlaying.setAnimation(
                    pageView.uiOptions?.playingResource ?: R.raw.lottie_playing_daishu
                )
                holder.ivLock.visibility = View.INVISIBLE
            }
            holder.ivPlaying.repeatCount = LottieDrawable.INFINITE
            holder.ivPlaying.playAnimation()

            // Falls back to the fixed colour when uiOptions is null.
            holder.order.setTextColor(pageView.uiOptions?.accentColor ?: Color.parseColor("#F64637"))
        } else {
            //取消选中项
            holder.itemView.isSelected = false
            //未选中为当前项
            if (item.isLock)  {
                holder.ivLock.visibility = View.VISIBLE
                holder.ivLock.setImageResource(R.drawable.ic_lock_default)
            } else {
                holder.ivLock.visibility = View.INVISIBLE
            }
            holder.ivPlaying.visibility = View.GONE
            holder.order.setTextColor(Color.parseColor("#222222"))
        }
        // The lambda captures this bind's item, so the listener must be reinstalled on each bind
        // to report the right playId and order.
        holder.itemView.withDebounceClick {
            pageView.onSelectionItemClickListener?.invoke(item.playId, item.order)
        }
    }

    override fun onCreateViewHolder(context: Context, root: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_choose_episode, root, false)
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var order: TextView = itemView.findViewById(R.id.order)
        var ivLock: ImageView = itemView.findViewById(R.id.lock_iv)
        var ivPlaying: LottieAnimationView = itemView.findViewById(R.id.play_iv)
    }
}
