/*
 * An open base holder that throws at once if itemView is null.
 */
package com.galviren.weather.forecast.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BKBaseRecViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
