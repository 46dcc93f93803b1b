/*
 * Shows a LocalSection as a three-column GridLayout whose cells are ThreeNInnerItemBlock
 * instances, each with its own BlockManager built into the grid. A holder only gains cells, when a
 * section has more plays than it holds; cells past the section's plays are hidden and reused by
 * later binds. Each bind stores a cell's play and then calls its initView.
 */
package com.torbedor.app.contentstore.view.delegate.threen

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.app.view.block.BlockManager

/**
 * A section as rows of three cells in a GridLayout (ReportAssist reports each cell). Each cell has
 * its own BlockManager with one [innerItemBlock] and what [eventBlock] adds.
 */
class ThreeNImplBinder(
    private val eventBlock: (BlockManager) -> Unit,
    private val innerItemBlock: () -> ThreeNInnerItemBlock
) : ItemViewDelegate<LocalSection, ThreeNImplBinder.ViewHolder>() {

    class ViewHolder(val grid: GridLayout) : RecyclerView.ViewHolder(grid) {
        /**
         * Grows and never shrinks; cell i shows play i of the bound section.
         */
        val cells = mutableListOf<ThreeNInnerItemBlock>()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val grid = GridLayout(context)
        grid.columnCount = 3
        grid.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(grid)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LocalSection) {
        val list = item.shortPlayerList.orEmpty()
        // A holder with 5 cells bound to 3 plays makes none and hides cells 3 and 4; bound to 7
        // plays it makes 2.
        while (holder.cells.size < list.size) {
            val manager = BlockManager(holder.grid.context)
            val block = innerItemBlock()
            manager.addBlock(block)
            // eventBlock adds to the manager before build, together with the cell block.
            eventBlock(manager)
            manager.build(holder.grid)
            // Column weight 1 with width 0 splits each row into three equal cells; a block without
            // a view is skipped.
            block.itemView?.layoutParams = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f)
            ).apply { width = 0 }
            holder.cells.add(block)
        }
        holder.cells.forEachIndexed { index, block ->
            val shortPlay = list.getOrNull(index)
            block.itemView?.visibility = if (shortPlay == null) View.GONE else View.VISIBLE
            if (shortPlay != null) {
                // putData comes first because initView reads the stored play.
                block.putData(shortPlay)
                block.initView()
            }
        }
    }
}
