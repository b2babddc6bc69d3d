/*
 * Modal dialog listing products whose cost price must be entered, returning the list through a
 * serializable callback. buildArgs packs the callback, the list as Gson JSON and the
 * warehouse-name flag into arguments. initArgs unpacks them in onActivityCreated before the
 * adapter is built over the same prodList instance later passed to onConfirm. Confirm is refused
 * with a toast while any existing product lacks a cost price; cancel dismisses and reports
 * onCancel.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.InputProdCostPriceAdapter
import com.nordenia.erp_phone.adapter.model.InputProdCostPriceModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast

import java.io.Serializable

import me.jessyan.autosize.utils.AutoSizeUtils

class InputProdCostPriceDialog : BaseDialogFragment() {

    private var callBack:CmdCallBack?= null
    /**
     * Filled by initArgs and handed both to the adapter and to onConfirm.
     */
    private var prodList = arrayListOf<InputProdCostPriceModel>()
    private lateinit var prodAdapter: InputProdCostPriceAdapter
    private var isShowWhsName = false

    companion object{
        /**
         * The list travels as JSON, so the dialog works on copies and the caller's own objects are
         * not changed; results come back only through onConfirm.
         */
        fun buildArgs(prodList:MutableList<InputProdCostPriceModel>,callBack: CmdCallBack,isShowWhs:Boolean=false):Bundle{
            val args = Bundle()
            args.putSerializable("callBack",callBack)
            args.putString("prodListJson",Gson().toJson(prodList))
            args.putBoolean("isShowWhsName",isShowWhs)
            return args
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_dialog_input_cost_price
    }

    private fun initArgs(){
        // The callback holds its page, so it leaves the arguments once read: saving the state
        // would try to serialize it. The retained dialog keeps it in the field.
        callBack = arguments?.getSerializable("callBack") as CmdCallBack? ?: callBack
        arguments?.remove("callBack")
        val prodListJson = arguments?.getString("prodListJson")
        val gson = Gson()
        // A null or empty JSON string leaves prodList empty rather than failing.
        val tList:List<InputProdCostPriceModel>? = gson.fromJson(prodListJson,object : TypeToken<List<InputProdCostPriceModel>>() {}.type)
        isShowWhsName = arguments?.getBoolean("isShowWhsName")?:false
        if(!tList.isNullOrEmpty()){
            prodList.addAll(tList)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context,300f),AutoSizeUtils.dp2px(context,360f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        initArgs()
        view?.findViewById<TextView>(R.id.tvInputCostPriceCancel)?.click {
            dismiss()
            callBack?.onCancel()
        }
        view?.findViewById<TextView>(R.id.tvInputCostPriceConfirm)?.click {
            // Every existing (non-new) product needs a non-negative cost price
            if (prodList.any { !it.isNewProduct && (it.costPrice?:-1.0) < 0.0 }) {
                showShortToast(context ,"成本单价为必填项，请填写每个商品的成本单价！")
                return@click
            }
            dismiss()
            callBack?.onConfirm(prodList)
        }

        prodAdapter = InputProdCostPriceAdapter(prodList,isShowWhsName)
        view!!.findViewById<RecyclerView>(R.id.rvInputProdCostPrice).adapter = prodAdapter
        // The warehouse-name header shows only when the flag was passed and the token's
        // companyVersion is 1002; DataManager.token must be set or this throws.
        if (isShowWhsName && DataManager.token!!.companyVersion==1002){
            view!!.findViewById<TextView>(R.id.tvWhsNameFlag).visibility = View.VISIBLE
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    interface CmdCallBack:Serializable{
        fun onCancel()
        fun onConfirm(prodList:List<InputProdCostPriceModel>)
    }
}
