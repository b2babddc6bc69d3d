package com.nordenia.erp_phone.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * 图片选择器的图片加载引擎，使用Glide加载
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Grid thumbnails are decoded at 200 x 200 and centre-cropped to fill their cell.
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asBitmap().load(url).override(200, 200).centerCrop().into(imageView)
    }

    /**
     * One engine is shared by every picker call.
     */
    companion object {
        private var instance: GlideEngine? = null

        fun createGlideEngine(): GlideEngine {
            if (instance == null) {
                instance = GlideEngine()
            }
            return instance!!
        }
    }
}
