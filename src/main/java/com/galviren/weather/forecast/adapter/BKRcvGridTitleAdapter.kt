/*
 * Maps each GridItem to a header or a name cell by isHeader, inflating a separate layout for each
 * type, and on attach gives headers the grid's full span. Name cells forward their name to the
 * listener set through setOnItemClick.
 */
package com.galviren.weather.forecast.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.my.weather.forecast.R

import sdk.support.common.base.bean.GridItem

/**
 * A grid of names under headers: a header (isHeader, with its icon) spans the whole row, every other
 * item takes one cell. A tap on a name hands the name to the listener; headers are not clickable.
 */
class BKRcvGridTitleAdapter(private val context: Context, private val data: ArrayList<GridItem>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }

    /**
     * Null until setOnItemClick is called, and taps before that do nothing.
     */
    private var onItemClick: ((String) -> Unit)? = null

    fun setOnItemClick(listener: (String) -> Unit) {
        onItemClick = listener
    }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_icon)
        val tvName: TextView = view.findViewById(R.id.tv_name)
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
    }

    /**
     * A null list counts as empty, so RecyclerView never asks for a position and the data!! below
     * is not reached.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    override fun getItemViewType(position: Int): Int =
        if (data!![position].isHeader) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(inflater.inflate(R.layout.bk_item_rcv_grid_header, parent, false))
        } else {
            ItemHolder(inflater.inflate(R.layout.bk_item_rcv_grid_title, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data!![position]
        if (holder is HeaderHolder) {
            holder.tvName.text = item.name
            holder.ivIcon.setImageResource(item.iconRes)
        } else if (holder is ItemHolder) {
            holder.tvName.text = item.name
            // Set on every bind, so a recycled cell always reports the name at its current
            // position.
            holder.itemView.setOnClickListener { onItemClick?.invoke(item.name) }
        }
    }

    /**
     * The span lookup is installed only if a GridLayoutManager is already set when the adapter
     * attaches; with any other layout manager, or one set later, headers get no full span.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // With spanCount 4, a header takes all 4 cells and each name takes 1, so a header is
            // followed by rows of up to four names.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (getItemViewType(position) == TYPE_HEADER) layoutManager.spanCount else 1
            }
        }
    }
}
