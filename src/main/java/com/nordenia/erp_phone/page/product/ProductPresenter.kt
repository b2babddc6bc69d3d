/*
 * Each public method of the product page presenter starts one network request through a
 * data-source singleton, tied to the view's lifecycle owner, and passes the outcome to the
 * matching View callback. List requests turn response items into ProductModel or
 * ProductCategoryModel objects. A null or empty item list is reported as failure, with a fixed
 * message and an empty list. A network error also reports failure, passing on the server's
 * message, and sends a crash report. The presenter holds no state besides the view, so its methods
 * can be called in any order.
 */
package com.nordenia.erp_phone.page.product

import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.CreateCategory
import com.nordenia.erp_phone.net.entity.ErpBasicProduct
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.entity.ErpProductCategory
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.sendCrashReport

/**
 * Callbacks read the view property when the reply arrives, not when the request was made, so
 * assigning a new view redirects replies that are still in flight.
 */
class ProductPresenter(override var view: ProductContract.View) : ProductContract.Presenter {


    /**
     * 得到所有的商品类别
     */
    override fun getAllCategory() {
        // Asks for categories with an empty filter, skip 0 and a page size of 1000 in one request.
        // No further page is requested, so only the first 1000 categories can reach the view.
        TcSelectorDataSource.instance.getAllProductCategory(
            view.lifecycleOwner,
            "",
            0, 1000,
            object : HttpObserver<ErpProductCategory>() {
                override fun onResult(result: ErpProductCategory) {
                    // A null list and an empty list are both treated as failure, so the view
                    // always gets a non-null, empty list in that case.
                    if (result.items.isNullOrEmpty()) {
                        view.onGetCategory(false, "没有可显示的商品分类", mutableListOf())
                        return
                    }

                    view.onGetCategory(true, "", buildCategoryModel(result.items))
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   getAllCategory   onError:   message: $message")
                    view.onGetCategory(false, message, mutableListOf())
                }
            }
        )
    }

    /**
     * Keeps the server's order and copies id and name. The third constructor argument is false on
     * every entry.
     */
    private fun buildCategoryModel(itemList: List<ErpProductCategory.ItemsBean>): MutableList<ProductCategoryModel>{
        val list = mutableListOf<ProductCategoryModel>()
        itemList.forEach {
            list.add(ProductCategoryModel(it.id, it.name, false))
        }
        return list
    }

    /**
     * 得到商品列表
     */
    override fun getCategoryProduct(
        shopId: String,
        whsId: String,
        companyId: String,
        categoryId: String,
        billType: Int?,
        includeOutOfStock: Boolean,
        keyword: String,
        skipCount: Int,
        maxResultCount: Int,
        customerPresetWholePrice:Int,
        supplierPresetInPrice:Int
    ) {
        // Every filter is forwarded unchanged, including a billType that may be null.
        TcSelectorDataSource.instance.getAllErpProduct(
            view.lifecycleOwner,
            shopId, whsId, companyId, categoryId, billType, includeOutOfStock, keyword, skipCount, maxResultCount,
            object : HttpObserver<ErpProduct>() {
                override fun onResult(result: ErpProduct) {
                    if (result.items.isNullOrEmpty()) {
                        // The response's totalCount is still passed on an empty page, while
                        // getCount is 0.
                        view.onGetProduct(false, "没有获取到更多的商品", result.totalCount, 0, mutableListOf())
                        return
                    }

                    // A null billType becomes 0 only for building the models. The two preset price
                    // values are passed to buildProductModel only on this path.
                    view.onGetProduct(true, "", result.totalCount, result.items.size, buildProductModel(result.items, billType ?: 0, whsId,customerPresetWholePrice,supplierPresetInPrice))
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   getCategoryProduct   onError    message: $message")
                    // On error, both totalCount and getCount are sent as 0 along with the server
                    // message.
                    view.onGetProduct(false, message, 0, 0, mutableListOf())
                }
            }
        )
    }

    override fun getStockManageCategoryProduct(
        shopId: String,
        whsId: String,
        categoryId: String,
        billType: Int,
        includeOutOfStock: Boolean,
        keyword: String,
        skipCount: Int,
        maxResultCount: Int
    ) {
        // This is the same ERP product query as getCategoryProduct, but with an empty company id
        // and a non-null billType.
        TcSelectorDataSource.instance.getAllErpProduct(
            view.lifecycleOwner,
            shopId, whsId, "", categoryId, billType, includeOutOfStock, keyword, skipCount, maxResultCount,
            object : HttpObserver<ErpProduct>() {
                override fun onResult(result: ErpProduct) {
                    if (result.items.isNullOrEmpty()) {
                        view.onGetProduct(false, "没有获取到更多的商品", result.totalCount, 0, mutableListOf())
                        return
                    }

                    // buildProductModel is called here without the two preset price arguments.
                    view.onGetProduct(true, "", result.totalCount, result.items.size, buildProductModel(result.items, billType, whsId))
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   getCategoryProduct   onError    message: $message")
                    view.onGetProduct(false, message, 0, 0, mutableListOf())
                }
            }
        )
    }

    override fun changeProductIsActive(productModel: ProductModel) {
        // The request body holds only the product id, under the key "id".
        val map = ParamMap.create()
        map.putParam("id", productModel.productId)
        BaseDataSource.instance.changeIsActive(
            view.lifecycleOwner,
            map,
            object : HttpObserver<Boolean>() {
                override fun onResult(result: Boolean) {
                    // success is true whenever a reply arrives, even if the server's Boolean is
                    // false. The same productModel is handed back in both branches, so the view
                    // can match the reply to the item it sent.
                    view.onChangeProductIsActive(true, "", result, productModel)
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   changeProductIsActive   onError    message: $message")
                    view.onChangeProductIsActive(false, message, false, productModel)
                }
            }
        )
    }

    /**
     * The delete goes out by product id alone; the model is carried only to be handed back to the
     * view.
     */
    override fun deleteProduct(productModel: ProductModel) {
        BaseDataSource.instance.deleteProduct(
            view.lifecycleOwner,
            productModel.productId,
            object : HttpObserver<Boolean>() {
                // result is the server's answer, so the delete is reported as successful only
                // when it is true.
                override fun onResult(result: Boolean) {
                    view.onDeleteProduct(result, "", productModel)
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   deleteProduct   onError    message: $message")
                    view.onDeleteProduct(false, message, productModel)
                }

            }
        )
    }

    override fun createCategory(entity: CreateCategory) {
        BaseDataSource.instance.createCategory(
            view.lifecycleOwner, entity,
            object : HttpObserver<CreateCategory>() {
                // The returned entity is not used; success just means a reply arrived without
                // error.
                override fun onResult(result: CreateCategory) {
                    view.onCreateCategory(true, "")
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   createCategory   onError    message: $message")
                    view.onCreateCategory(false, message)
                }

            }
        )
    }

    /**
     * 得到基础商品列表
     */
    override fun getBasicProduct(categoryId: String, status: Int, keyword: String, skipCount: Int, maxResultCount: Int) {
        // Pages basic products by category, status and keyword. It handles empty lists and errors
        // the same way as the ERP product lookups.
        BaseDataSource.instance.getBasicProduct(
            view.lifecycleOwner,
            categoryId, status, keyword, skipCount, maxResultCount,
            object : HttpObserver<ErpBasicProduct>() {

                override fun onResult(result: ErpBasicProduct) {
                    if (result.items.isNullOrEmpty()) {
                        view.onGetProduct(false, "没有获取到更多的商品", result.totalCount, 0, mutableListOf())
                        return
                    }

                    view.onGetProduct(true, "", result.totalCount, result.items.size, buildBasicProductModel(result.items))
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   getBasicProduct   onError    message: $message")
                    view.onGetProduct(false, message, 0, 0, mutableListOf())
                }

            }
        )
    }

    /**
     * This sends the same request as getBasicProduct; only the model building differs. Products
     * are filtered after the fetch, but getCount is still the server's item count. For example, 20
     * items of which 5 have attribute 1 give getCount 20 but only 15 models. If every item is
     * filtered out, success is still true with an empty list.
     */
    override fun getBasicProduct4Children(categoryId: String, status: Int, keyword: String, skipCount: Int, maxResultCount: Int) {


        BaseDataSource.instance.getBasicProduct(
            view.lifecycleOwner,
            categoryId, status, keyword, skipCount, maxResultCount,
            object : HttpObserver<ErpBasicProduct>() {

                override fun onResult(result: ErpBasicProduct) {
                    if (result.items.isNullOrEmpty()) {
                        view.onGetProduct(false, "没有获取到更多的商品", result.totalCount, 0, mutableListOf())
                        return
                    }

                    view.onGetProduct(true, "", result.totalCount, result.items.size, buildBasicProductModel4Children(result.items))
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductPresenter   getBasicProduct   onError    message: $message")
                    view.onGetProduct(false, message, 0, 0, mutableListOf())
                }

            }
        )
    }

    /**
     * Fields that a basic product lacks are filled with fixed defaults: zeros, empty strings,
     * false, 1.0 and -1. Most of these are passed by position, so they depend on the order of
     * ProductModel's parameters; adding or moving a parameter there shifts them.
     */
    private fun buildBasicProductModel(itemList: List<ProductDetail>): MutableList<ProductModel>{
        val productModelList = mutableListOf<ProductModel>()

        itemList.forEach { bean: ProductDetail ->
            val standardBean = bean.baseProductStandardList.find { it.standardRelation == 1.0 }
            // The first standard whose standardRelation is exactly 1.0 supplies standardId and
            // standardName; if there is none, both are empty strings. A null or empty imgUrl gives
            // an empty picUrl. A path that already contains the image host anywhere is kept as is,
            // because the check uses contains, not startsWith. Any other path gets the host
            // prepended, so "/a.jpg" becomes the host followed by "/a.jpg".
            val picUrl = if(bean.imgUrl.isNullOrEmpty()){
                ""
            }else{
                if(!bean.imgUrl.contains("https://product-images.example")){
                    "https://product-images.example${bean.imgUrl}"
                }else{
                    bean.imgUrl
                }
            }

            // A null name, code, barCode or spec becomes an empty string, while productAttribute
            // and isActive are copied as they are.
            val productModel = ProductModel(
                    productId = bean.id,
                    standardId = standardBean?.id ?: "",
                    posterUrl = picUrl,
                    name = bean.name ?: "",
                    code = bean.code ?: "",
                    barCode = bean.barCode ?: "",
                    0.0,
                    standardName = standardBean?.standardName ?: "",
                    "",
                    spec = bean.spec ?: "",
                    0.0, 0.0, 0.0, false, 1.0, 0.0, 0.0, false, "", 1.0,
                    productAttribute = bean.productAttribute,
                    "", -1, 0.0,
                    isActive = bean.isActive
            )

            productModelList.add(productModel)
        }

        return productModelList
    }

    /**
     * Applies the same mapping as buildBasicProductModel but skips products whose productAttribute
     * is 1 or 2. The result can therefore be shorter than itemList, or empty.
     */
    private fun buildBasicProductModel4Children(itemList: List<ProductDetail>): MutableList<ProductModel>{
        val productModelList = mutableListOf<ProductModel>()

        itemList.forEach { bean: ProductDetail ->
            // Products with attribute 1 or 2 are left out of this list
            if(bean.productAttribute != 2 && bean.productAttribute != 1){

                // The standard lookup and the image URL rule repeat buildBasicProductModel
                // exactly, so a change to either must be made in both builders.
                val standardBean = bean.baseProductStandardList.find { it.standardRelation == 1.0 }
                val picUrl = if(bean.imgUrl.isNullOrEmpty()){
                    ""
                }else{
                    if(!bean.imgUrl.contains("https://product-images.example")){
                        "https://product-images.example${bean.imgUrl}"
                    }else{
                        bean.imgUrl
                    }
                }

                val productModel = ProductModel(
                    productId = bean.id,
                    standardId = standardBean?.id ?: "",
                    posterUrl = picUrl,
                    name = bean.name ?: "",
                    code = bean.code ?: "",
                    barCode = bean.barCode ?: "",
                    0.0,
                    standardName = standardBean?.standardName ?: "",
                    "",
                    spec = bean.spec ?: "",
                    0.0, 0.0, 0.0, false, 1.0, 0.0, 0.0, false, "", 1.0,
                    productAttribute = bean.productAttribute,
                    "", -1, 0.0,
                    isActive = bean.isActive
                )

                productModelList.add(productModel)
            }
        }

        return productModelList
    }
}
