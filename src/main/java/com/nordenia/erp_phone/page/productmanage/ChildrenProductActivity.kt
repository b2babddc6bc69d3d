/*
 * Edits either the component list or the single parent product of one product standard, chosen by
 * the productAttribute extra, and hands the edited standard back through EventBus on save.
 * startPage packs the attribute, a list position and the standard into the Intent. onCreate reads
 * them, then initTopBar sets titles, the parent panel and the button handlers before initRlv binds
 * the component list to the recycler. Products arrive as ProductSelectedMsg events, or from scan
 * events that open a search dialog whose callback applies the same merge rules, so a product with
 * a standard id already present gains quantity instead of being duplicated. Saving checks that
 * each quantity is above zero, then posts UpdateChildrenProductMessage and finishes.
 */
package com.nordenia.erp_phone.page.productmanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChildrenProductAdapter
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.UpdateChildrenProductMessage
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ModifyChildrenQtyDialog
import com.nordenia.erp_phone.page.dialog.SearchChildrenProductDialog
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_children_product.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChildrenProductActivity : BaseActivity() {
    companion object {
        /**
         * Starts this screen for one standard. productAttribute 1 opens component mode; initTopBar
         * treats any other value as parent mode. The position is only carried through and returned
         * unchanged in the save message.
         */
        fun startPage(
            productAttribute: Int,
            position: Int,
            standard: ProductDetail.BaseProductStandardListBean,
            context: Context
        ) {
            val intent = Intent(context, ChildrenProductActivity::class.java)
            intent.putExtra("productAttribute", productAttribute)
            intent.putExtra("position", position)
            // The standard travels as a Serializable extra and is read back with
            // getSerializableExtra in onCreate. Edits made here reach the caller only through the
            // message posted on save.
            intent.putExtra("standard", standard)
            // Suppresses the activity transition animation for this launch.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * 1 selects component mode. getProduct and the search callback test for 2 to pick parent mode
     * and send every other value to the component branch.
     */
    private var mProductAttribute = 0
    private var mStandard: ProductDetail.BaseProductStandardListBean? = null
    /**
     * Stays -1 when the caller gave no position. It is never used for indexing here, only posted
     * back on save.
     */
    private var mPosition = -1

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_children_product
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the three @Subscribe handlers below. The matching unregister in onDestroy
        // stops events reaching a destroyed activity.
        EventBus.getDefault().register(this)

        mProductAttribute = intent.getIntExtra("productAttribute", 0)
        mPosition = intent.getIntExtra("position", -1)
        // The nullable cast allows a missing extra, but component mode in initTopBar dereferences
        // it with !!, so callers must always pass a standard.
        mStandard =
            intent.getSerializableExtra("standard") as ProductDetail.BaseProductStandardListBean?
        initTopBar()
        // Must run after initTopBar because mChildrenProductAdapter is only assigned inside
        // initRlv.
        initRlv()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initTopBar() {
        if (mProductAttribute == 1) {
            tvTitleText.text = "成分商品"
            tvEmptyProduct.text = "请选择成分商品"

            // 控制成分商品列表可见性
            val itemList = mStandard!!.baseProductComponentList
            // Only the empty hint is toggled here. The component rows themselves come from the
            // recycler set up in initRlv.
            if (itemList.isNullOrEmpty()) {
                tvEmptyProduct.visibility = View.VISIBLE
            } else {
                tvEmptyProduct.visibility = View.GONE
            }

        } else {
            tvTitleText.text = "母商品"
            tvEmptyProduct.text = "请选择母商品"

            // 控制母商品列表可见性
            if (mStandard?.baseProductParent != null) {
                clProductInfo.visibility = View.VISIBLE
                mStandard?.baseProductParent?.apply {
                    tvProductName.text = productName
                    tvProductUnit.text = standardName
                    tvProductQty.text = getSubNumber(qty)
                }
                tvEmptyProduct.visibility = View.GONE
            } else {
                tvEmptyProduct.visibility = View.VISIBLE
            }
        }

        ivBack.click {
            finish()
        }

        // Validation stops at the first bad quantity. For example, components with qty 2 and 0
        // show the toast and return from the click, so nothing is posted and the screen stays
        // open. An empty component list or a null parent skips the check and saves directly.
        tvSaveChildrenProduct.click {
            // 检测商品数量是否大于0
            if (mProductAttribute == 1) {
                if (!mStandard?.baseProductComponentList.isNullOrEmpty()) {
                    mStandard!!.baseProductComponentList!!.forEach {
                        if (it.qty <= 0) {
                            showShortToast(this, "成分商品数量应大于0")
                            return@click
                        }
                    }
                }
            } else {
                if (mStandard?.baseProductParent != null) {
                    if (mStandard!!.baseProductParent.qty <= 0) {
                        showShortToast(this, "母商品数量应大于0")
                        return@click
                    }
                }
            }

            // Posts the same mStandard object that every handler has mutated in place, along with
            // the position received from startPage.
            EventBus.getDefault().post(UpdateChildrenProductMessage(mStandard, mPosition))
            finish()
        }

        //右侧 icon
        ivRightFunc1?.setImageResource(R.drawable.topbar_icon_add)
        ivRightFunc2?.setImageResource(R.drawable.topbar_icon_scan)
        // Opens the chooser for the current mode. The standard's productId is passed when present,
        // and a fallback value is passed otherwise.
        ivRightFunc1?.click {
            ChooseChildrenProductActivity.startPage(
                this@ChildrenProductActivity,
                mProductAttribute,
                mStandard?.productId ?: ""
            )
        }
        ivRightFunc2?.click {
            ScannerActivity.startPage(this@ChildrenProductActivity)
        }

        // Edits the parent's quantity. Input that does not parse as a double, such as "abc",
        // becomes 0.0, which the save check later rejects.
        tvProductQty.click {
            val productInfo = mStandard!!.baseProductParent

            val dialog =
                ModifyChildrenQtyDialog(object : ModifyChildrenQtyDialog.OnGetInputValue {
                    override fun getValue(value: String) {
                        productInfo.qty = value.toDoubleOrNull() ?: 0.0
                        tvProductQty.text = getSubNumber(productInfo.qty)
                    }
                })
            dialog.show(supportFragmentManager, "")
        }

        // Removing the parent only clears the field and swaps the panel for the empty hint. The
        // change is kept only if the user then saves.
        ivDeleteProduct.click {
            mStandard?.baseProductParent = null
            clProductInfo.visibility = View.GONE
            tvEmptyProduct.visibility = View.VISIBLE
        }
    }

    /**
     * Assigned in initRlv. Reading it earlier throws UninitializedPropertyAccessException, and the
     * event handlers and search callback all rely on it.
     */
    lateinit var mChildrenProductAdapter: ChildrenProductAdapter

    private fun initRlv() {
        // Guarantees a list exists, so the adapter is built from the standard's own list. Later
        // code mutates that list in place and then notifies the adapter.
        if (mStandard?.baseProductComponentList == null) {
            mStandard?.baseProductComponentList = mutableListOf()
        }

        mChildrenProductAdapter = ChildrenProductAdapter(
            R.layout.layout_children_product_item,
            mStandard?.baseProductComponentList!!
        )

        rlvChildProduct.layoutManager = LinearLayoutManager(this)
        rlvChildProduct.adapter = mChildrenProductAdapter
        rlvChildProduct.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )

        // These row view ids must be registered, or onItemChildClick is not called for taps on the
        // delete icon or the quantity text.
        mChildrenProductAdapter.addChildClickViewIds(R.id.ivDeleteProduct, R.id.tvProductQty)
        mChildrenProductAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.ivDeleteProduct -> {
                        // Removes by the adapter position of the tapped row, then refreshes the
                        // whole list so the remaining rows rebind with their new positions.
                        mStandard?.baseProductComponentList?.removeAt(position)
                        mChildrenProductAdapter.notifyDataSetChanged()

                        // Only shows the hint when the last component is removed. Hiding it again
                        // is left to the add paths.
                        if (mStandard?.baseProductComponentList.isNullOrEmpty()) {
                            tvEmptyProduct.visibility = View.VISIBLE
                        }
                    }

                    R.id.tvProductQty -> {
                        // Keeps a reference to the row's bean so the dialog callback writes
                        // straight into the shared list.
                        val productInfo =
                            mStandard!!.baseProductComponentList!![position]
                        val dialog =
                            ModifyChildrenQtyDialog(object :
                                ModifyChildrenQtyDialog.OnGetInputValue {
                                override fun getValue(value: String) {
                                    // Unparseable input falls back to 0.0 here too. Only the
                                    // tapped row is refreshed afterwards.
                                    productInfo.qty = value.toDoubleOrNull() ?: 0.0
                                    mChildrenProductAdapter.notifyItemChanged(position)
                                }
                            })
                        dialog.show(supportFragmentManager, "")
                    }
                }
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getProduct(message: ProductSelectedMsg) {
        // Hidden before branching, since both modes are about to show at least one product.
        tvEmptyProduct.visibility = View.GONE
        if (mProductAttribute == 2) {
            clProductInfo.visibility = View.VISIBLE
            // Parent mode uses only the first selected product, and first() throws if the
            // message's list is empty.
            val productBean = message.productList.first()

            if (mStandard?.baseProductParent == null) {
                mStandard?.baseProductParent =
                    ProductDetail.BaseProductStandardListBean.BaseProductParentBean()
            } else {
                // Picking the parent already shown adds quantities: existing qty 1 plus a selected
                // qty 2 gives 3, and the early return skips re-copying the fields. A different
                // standard id replaces the parent with a fresh bean that starts from the selected
                // quantity.
                if (mStandard?.baseProductParent?.productStandardId == productBean.standardId) {
                    mStandard?.baseProductParent?.qty =
                        mStandard?.baseProductParent?.qty!! + productBean.qty
                    tvProductQty.text = getSubNumber(mStandard!!.baseProductParent.qty)
                    return
                } else {
                    mStandard?.baseProductParent =
                        ProductDetail.BaseProductStandardListBean.BaseProductParentBean()
                }
            }

            mStandard?.baseProductParent?.apply {
                // Both the own and the parent-prefixed id fields receive the same selected product
                // and standard ids.
                productId = productBean.productId
                parentProductId = productBean.productId
                productStandardId = productBean.standardId
                parentProductStandardId = productBean.standardId
                qty = productBean.qty
                productName = productBean.name
                productCode = productBean.code
                spec = productBean.spec
                standardName = productBean.standardName
                retailPrice = productBean.price

                tvProductName.text = productName
                tvProductUnit.text = standardName
                tvProductQty.text = getSubNumber(qty)
            }

        } else {
            if (mStandard?.baseProductComponentList == null) {
                mStandard?.baseProductComponentList = mutableListOf()
            }

            // Each selected product is merged by standard id. If the list holds standard S with
            // qty 3 and the message brings S with qty 2, the entry becomes 5. Two entries for a
            // new standard in one message create one row on the first and add to it on the second.
            message.productList.forEach {
                if (mStandard!!.baseProductComponentList!!.filter { product ->
                        product.productStandardId == it.standardId
                    }.isEmpty()) {
                    mStandard!!.baseProductComponentList!!.add(
                        ProductDetail.BaseProductStandardListBean.BaseProductComponentListBean().apply {
                            // Links each new component row to the id of the standard being edited.
                            componentProductStandardId = mStandard!!.id
                            productId = it.productId
                            productStandardId = it.standardId
                            qty = it.qty
                            productName = it.name
                            productCode = it.code
                            spec = it.spec
                            standardName = it.standardName
                            retailPrice = it.price
                        }
                    )
                } else {
                    val curProduct =
                        mStandard!!.baseProductComponentList!!.filter { productBean -> productBean.productStandardId == it.standardId }[0]
                    curProduct.qty = curProduct.qty + it.qty
                }
            }

            // A single full refresh after all merges covers both added rows and changed
            // quantities.
            mChildrenProductAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // Scans open the search dialog only when isForeground() returns true.
        if (isForeground()) {
            showSearchProductDialog(message.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchProduct(message: ScannerMessage) {
        if (isForeground()) {
            showSearchProductDialog(message.scanCode)
        }
    }


    /**
     * 搜索可用的成分商品，点击加入
     */
    private fun showSearchProductDialog(keyWord: String) {
        // The scanned code becomes the dialog's search keyword. The callback below runs once per
        // product the user adds from the dialog.
        val dialog = SearchChildrenProductDialog(keyWord)
        dialog.mOnAddProductToSc = object : SearchChildrenProductDialog.OnAddProductToSc {
            override fun onAddProduct(productModel: ProductModel) {
                if (mProductAttribute == 2) {
                    // 选择母商品
                    clProductInfo.visibility = View.VISIBLE
                    if (mStandard!!.baseProductParent == null) {
                        mStandard?.baseProductParent =
                            ProductDetail.BaseProductStandardListBean.BaseProductParentBean()
                    } else {
                        // Here the match is tested against parentProductStandardId, while
                        // getProduct tests productStandardId. Both are set to the same standard id
                        // whenever a parent is filled in by these handlers.
                        if (productModel.standardId == mStandard?.baseProductParent?.parentProductStandardId) {
                            mStandard?.baseProductParent?.qty =
                                mStandard?.baseProductParent?.qty!! + productModel.qty
                            tvProductQty.text = getSubNumber(mStandard!!.baseProductParent.qty)
                            return
                        } else {
                            mStandard?.baseProductParent =
                                ProductDetail.BaseProductStandardListBean.BaseProductParentBean()
                        }
                    }

                    mStandard?.baseProductParent?.apply {
                        productId = productModel.productId
                        parentProductId = productModel.productId
                        productStandardId = productModel.standardId
                        parentProductStandardId = productModel.standardId
                        qty = productModel.qty
                        productName = productModel.name
                        productCode = productModel.code
                        spec = productModel.spec
                        standardName = productModel.standardName
                        retailPrice = productModel.price

                        tvProductName.text = productName
                        tvProductUnit.text = standardName
                        tvProductQty.text = getSubNumber(qty)
                    }

                } else {
                    // 选择成分商品
                    if (mStandard?.baseProductComponentList == null) {
                        mStandard?.baseProductComponentList = mutableListOf()
                    }

                    // The same merge rule as getProduct, applied to a single product: a new
                    // standard id appends a row and a known one adds to its quantity.
                    if (mStandard!!.baseProductComponentList!!.filter { productBean ->
                            productBean.productStandardId == productModel.standardId
                        }
                            .isEmpty()) {
                        mStandard!!.baseProductComponentList!!.add(
                            ProductDetail.BaseProductStandardListBean.BaseProductComponentListBean().apply {
                                componentProductStandardId = mStandard!!.id
                                productId = productModel.productId
                                productStandardId = productModel.standardId
                                qty = productModel.qty
                                productName = productModel.name
                                productCode = productModel.code
                                spec = productModel.spec
                                standardName = productModel.standardName
                                retailPrice = productModel.price

                            }
                        )
                    } else {
                        val curProduct = mStandard!!.baseProductComponentList!!.filter { productBean ->
                            productBean.productStandardId == productModel.standardId
                        }[0]
                        curProduct.qty = curProduct.qty + productModel.qty
                    }

                    // Refreshes the list after either an add or a quantity merge. Unlike
                    // getProduct, this path leaves tvEmptyProduct's visibility unchanged.
                    mChildrenProductAdapter.notifyDataSetChanged()
                }
            }
        }

        dialog.show(supportFragmentManager, "")
    }
}
