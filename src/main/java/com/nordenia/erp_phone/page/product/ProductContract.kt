/*
 * Declares the view and presenter halves of the product page. The Presenter takes requests to load
 * categories and products, toggle a product's active state, delete a product and create a
 * category. It answers each request through the matching View callback. Every callback starts with
 * a success flag and an error message, so a view can tell a failed or empty fetch from a good one.
 * The last three View callbacks have empty default bodies, so a view overrides only the ones it
 * uses.
 */
package com.nordenia.erp_phone.page.product

import com.nordenia.erp_phone.adapter.model.ProductCategoryModel
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.net.entity.CreateCategory
import com.nordenia.erp_phone.page.base.BasePresenter
import com.nordenia.erp_phone.page.base.BaseView

interface ProductContract {

    interface View: BaseView<Presenter>{

        /**
         * totalCount is the count the server reports and getCount is the size of this page. Both
         * arrive as 0 on a network error, and getCount is 0 on an empty page.
         */
        fun onGetProduct(success: Boolean, errorMessage: String, totalCount: Int, getCount: Int, dataList: List<ProductModel>)

        fun onGetCategory(success: Boolean, errorMessage: String, dataList: List<ProductCategoryModel>)

        fun onChangeProductIsActive(success: Boolean, errorMessage: String, result: Boolean, productModel: ProductModel) {}

        fun onDeleteProduct(success: Boolean, errorMessage: String, productModel: ProductModel) {}

        fun onCreateCategory(success: Boolean, errorMessage: String) {}
    }

    interface Presenter: BasePresenter<View>{

        fun getAllCategory()

        fun getCategoryProduct(shopId: String, whsId: String, companyId: String, categoryId: String, billType: Int?, includeOutOfStock: Boolean, keyword: String, skipCount: Int, maxResultCount: Int,  customerPresetWholePrice:Int, supplierPresetInPrice:Int)

        fun getBasicProduct(categoryId: String, status: Int, keyword: String, skipCount: Int, maxResultCount: Int)

        fun getBasicProduct4Children(categoryId: String, status: Int, keyword: String, skipCount: Int, maxResultCount: Int)

        fun getStockManageCategoryProduct(shopId: String, whsId: String, categoryId: String, billType: Int, withQty: Boolean, keyWord: String, skipCount: Int, takeCount: Int)

        fun changeProductIsActive(productModel: ProductModel)

        fun deleteProduct(productModel: ProductModel)

        fun createCategory(entity: CreateCategory)
    }
}
