/*
 * Shows a fixed-size popup with one requested product line: its poster, name, code, chosen unit
 * and three quantities. The base class inflates the layout named by getLayoutResourceId. It also
 * sets outside-tap closing from dismissByClickOutside, which is true here. The views are then
 * filled in onActivityCreated.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber

import me.jessyan.autosize.utils.AutoSizeUtils

class ApplyGoodsProductDetailDialog(val productModel: ApplyGoodsBillDetail.BillSerialBean) :
        BaseDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is sized to 280 by 300 dp, converted to pixels by AutoSizeUtils.
        this.dialog?.window?.setLayout(
                AutoSizeUtils.dp2px(context, 280.0f),
                AutoSizeUtils.dp2px(context, 300.0f)
        )
        this.dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        //取消按钮
        view?.findViewById<ImageView>(R.id.ivProductDetailCancel)?.click {
            dismiss()
        }
        view?.findViewById<ImageView>(R.id.ivProductDetailPoster)?.apply {
            // If the image load fails, Glide shows product_default_poster instead.
            Glide.with(this)
                    .load(productModel.productInfo.imgUrl)
                    .error(R.drawable.product_default_poster).into(this)
        }

        // The line's unit is the standard whose id equals standardId. If none matches, the unit
        // label becomes an empty string, so quantities show as bare numbers.
        val selectedStandard = productModel.productInfo.standards.firstOrNull {
            it.id == productModel.standardId
        }
        // The basic quantity is labelled with the first standard flagged as basic, not with the
        // selected one.
        val basicStandard = productModel.productInfo.standards.firstOrNull {
            it.basicStandard
        }
        view?.findViewById<TextView>(R.id.tvProductDetailName)?.text = productModel.productInfo.name
        view?.findViewById<TextView>(R.id.tvProductDetailCode)?.text = productModel.productInfo.code
        view?.findViewById<TextView>(R.id.tvProductDetailStandard)?.text = selectedStandard?.standardName ?: ""
        // Each quantity reads as the getSubNumber text followed directly by the unit name, with no
        // space. Delivery uses the selected unit too.
        view?.findViewById<TextView>(R.id.tvProductDetailQty)?.text = getSubNumber(productModel.qty) + (selectedStandard?.standardName ?: "")
        view?.findViewById<TextView>(R.id.tvProductDetailBasicQty)?.text = getSubNumber(productModel.basicStandardQty) + (basicStandard?.standardName ?: "")
        view?.findViewById<TextView>(R.id.tvProductDetailDeliveryQty)?.text = getSubNumber(productModel.deliveryQty) + (selectedStandard?.standardName ?: "")
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_apply_goods_prod_detail
    }

}
