/*
 * Provides a data-binding adapter that loads a remote image into an ImageView, using one error
 * drawable both when the url is missing and when the load fails.
 */
package com.nordenia.erp_phone.page.productmanage.modifyprice

import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide

class ImageLoadAdapter {
    companion object {
        /**
         * Both attributes must be set in the layout for binding to pick this method.
         */
        @BindingAdapter(requireAll = true, value = ["imageUrl", "error"])
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String?, error: Drawable) {
            if (url.isNullOrEmpty()) {
                imageView.setImageDrawable(error)
            } else {
                Glide.with(imageView.context).load(url).error(error).into(imageView)
            }
        }
    }
}
