/*
 * Shows a success screen: it inflates a layout, finds its header views, and lists the credit cards
 * stored for `account` in a ListView through the inner BillAdapter. The adapter keeps no copy of
 * the data and asks ErSuccessParsePresenter for getCreditCardInfos(account) on every count and
 * item lookup. So `account` should be set before the list is laid out, and the adapter refreshed
 * after it changes. A tap on the simple-account row is forwarded to `onBtnClick`.
 */
package com.lanrovan.android.sdkemaillogin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.lanrovan.android.sdkemaillogin.R
import com.lanrovan.android.sdkemaillogin.activity.presenter.ErSuccessParsePresenter
import com.lanrovan.android.sdkemaillogin.data.EmailStatus
import com.lanrovan.android.sdkemaillogin.utils.ErResDataUtil
import com.lanrovan.android.sdkemaillogin.utils.ErTimeUtil

class ErParseSuccView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ErParseBaseView(context, attrs, defStyleAttr) {

    internal var succText: TextView? = null
    var onBtnClick: ErParseFailedView.OnBtnClick? = null
    /**
     * Key passed to the presenter for every lookup; while it stays empty, the list shows whatever
     * the presenter returns for an empty string.
     */
    var account = ""
    var accountTv: TextView? = null
    var cardNumTv: TextView? = null
    var billNumTv: TextView? = null
    var presenter: ErSuccessParsePresenter? = null
    var listView: ListView? = null
    var simpleAccountLy: LinearLayout? = null
    var simpleAccountTv: TextView? = null
    /**
     * Assigned once in init and never replaced, so the ListView always shows this one instance.
     */
    private lateinit var adapter: BillAdapter

    init {
        // Attaching to `this` makes the layout's views children of this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.er_parsesuccess_view, this, true)
        banner = findViewById<View>(R.id.banner) as ImageView
        bannerLy = findViewById<View>(R.id.banner_ly) as LinearLayout
        accountTv = findViewById<View>(R.id.import_email_account) as TextView
        cardNumTv = findViewById<View>(R.id.card_num_tv) as TextView
        billNumTv = findViewById<View>(R.id.bill_num_tv) as TextView
        listView = findViewById<View>(R.id.billlist) as ListView
        simpleAccountLy = findViewById<View>(R.id.simple_account_ly) as LinearLayout
        simpleAccountTv = findViewById<View>(R.id.simple_account_tv) as TextView
        presenter = ErSuccessParsePresenter()

        adapter = BillAdapter()
        listView?.adapter = adapter
        // The safe call means taps before `onBtnClick` is assigned do nothing.
        simpleAccountLy?.setOnClickListener {
            onBtnClick?.firstClick()
        }
    }

    private inner class BillAdapter : BaseAdapter() {

        override fun getItem(position: Int): Any? {
            return getCreditCard(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Yields zero rows when the presenter is null or returns null.
         */
        override fun getCount(): Int {
            return presenter?.getCreditCardInfos(account)?.size ?: 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var view: View?
            val holder: ViewHolder
            // A new row builds a ViewHolder and stores it in the row's tag; a recycled row reads
            // its holder back from the tag, so its child views are not looked up again.
            if (convertView == null) {
                holder = ViewHolder()
                view = inflateItemView(holder)
                view?.let { it.tag = holder }
            } else {
                holder = convertView.tag as ViewHolder
                view = convertView
            }
            bindView(position, holder)

            return view
        }

        /**
         * Indexes straight into the presenter's list by position; returns null when the presenter,
         * its list or the list's contents are missing.
         */
        fun getCreditCard(position: Int): EmailStatus.CreditCardStoreInfosBean? {
            presenter?.getCreditCardInfos(account)?.let {
                if (it.isNotEmpty()) {
                    return it[position]
                }
            }
            return null
        }

        private fun inflateItemView(holder: ViewHolder): View {
            val view = LayoutInflater.from(context).inflate(R.layout.er_bill_item, null)
            holder.bankIcon = view.findViewById<ImageView>(R.id.bank_icon_iv)
            holder.bankName = view.findViewById<TextView>(R.id.bank_name_tv)
            holder.cardNum = view.findViewById<TextView>(R.id.card_num_tv)
            holder.holderName = view.findViewById<TextView>(R.id.holder_name_tv)
            holder.month = view.findViewById<TextView>(R.id.month_tv)
            holder.year = view.findViewById<TextView>(R.id.year_tv)

            return view
        }

        /**
         * Each field calls getCreditCard again, so a single row makes several presenter lookups.
         */
        private fun bindView(position: Int, holder: ViewHolder?) {
            holder?.bankName?.text = getCreditCard(position)?.bank
            // The text is the fixed prefix plus cardNo; for example, cardNo "1234" gives "尾号1234".
            holder?.cardNum?.text = "尾号${getCreditCard(position)?.cardNo}"
            holder?.holderName?.text = getCreditCard(position)?.holder
            holder?.bankIcon?.setImageResource(ErResDataUtil.getBankIconRes(context, getCreditCard(position)?.bankId))
            val size = getCreditCard(position)?.billInfos?.size ?: 0
            // This guard is what makes the `!!` and the index 0 below valid.
            if (size > 0) {
                val billInfoBean = getCreditCard(position)?.billInfos!![0]
                // Only the first bill in billInfos sets the date views.
                holder?.year?.text = ErTimeUtil.getYear(billInfoBean.billDate).toString() + "年"
                holder?.month?.text = ErTimeUtil.getMonth(billInfoBean.billDate).toString()
            }
        }

        /**
         * Caches the row's child views and is kept in the row's tag, as getView sets it up.
         */
        private inner class ViewHolder {
            var bankIcon: ImageView? = null
            var bankName: TextView? = null
            var cardNum: TextView? = null
            var holderName: TextView? = null
            var month: TextView? = null
            var year: TextView? = null
        }

    }

    /**
     * Declares the one callback, firstClick; the `onBtnClick` field above is typed as
     * ErParseFailedView.OnBtnClick, not as this interface.
     */
    interface OnBtnClick {
        fun firstClick()
    }
}
