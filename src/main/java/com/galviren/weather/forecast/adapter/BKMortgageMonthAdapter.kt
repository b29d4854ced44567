/*
 * Binds one row per repayment period of a mortgage schedule, showing the period number and four
 * amounts.
 */
package com.galviren.weather.forecast.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.weather.forecast.R
import com.galviren.weather.forecast.bean.BKMortgageMonth

class BKMortgageMonthAdapter : BaseQuickAdapter<BKMortgageMonth, BaseViewHolder>(R.layout.bk_item_month)
{
    override fun convert(holder: BaseViewHolder, item: BKMortgageMonth)
    {
        // Adapter position 0 becomes "第1期", so rows are numbered from one in list order.
        holder.setText(R.id.tv_num, "第${holder.adapterPosition+1}期")
        // Amounts are multiplied by 10000 and shown with two decimals, e.g. 0.523456 becomes
        // "5234.56"; String.format uses the default locale, so the decimal mark follows the
        // device.
        val monthlyPayment = String.format("%.2f", item.monthlyPayment * 10000)
        holder.setText(R.id.tv_month_pay, monthlyPayment)
        val principal = String.format("%.2f", item.principal * 10000)
        holder.setText(R.id.tv_local_pay, principal)
        val interest = String.format("%.2f", item.interest * 10000)
        holder.setText(R.id.tv_extra_pay,  interest)
        val remainingLoan = String.format("%.2f", item.remainingLoan * 10000)
        holder.setText(R.id.tv_last_pay, remainingLoan)
    }
}
