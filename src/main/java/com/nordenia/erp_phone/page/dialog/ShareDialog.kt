/*
 * Shows a bottom-anchored dialog that shares one web link, with the given title, description and a
 * fixed thumbnail, to QQ or SHARE_MEDIA.WEIXIN through the UMeng social SDK. onActivityCreated
 * first sizes and places the window, then wires the two share rows and the cancel text. Each share
 * row builds a fresh UMWeb and starts a ShareAction on the passed Activity. shareListener closes
 * the dialog once the SDK reports success, failure or cancel, so the dialog stays open while a
 * share is running.
 */
package com.nordenia.erp_phone.page.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import me.jessyan.autosize.utils.AutoSizeUtils

class ShareDialog constructor(val url: String, val title: String, val content: String, val act: Activity)  : BaseDialogFragment(){

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The changes to this attributes object take effect only when it is assigned back to the
        // window after the apply block.
        val layoutParams = dialog?.window?.attributes
        // 设置窗口布局动画效果
        dialog?.window?.setWindowAnimations(R.style.BottomDialogAnim)
        // 设置窗口背景
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bottom_edit_dialog_bg)
        //设置宽高
        layoutParams?.apply {
            // Full screen width and a fixed 200 dp height, converted to pixels for the current
            // density and pinned to the bottom edge.
            width = resources.displayMetrics.widthPixels
            height = AutoSizeUtils.dp2px(context, 200f)
            gravity = Gravity.BOTTOM
        }
        dialog?.window?.attributes = layoutParams
        view?.findViewById<LinearLayout>(R.id.llQQShare)?.click {
            // Each tap builds a new UMWeb from the constructor's url, title and content.
            val web = UMWeb(url)
            web.title = title
            web.description = content
            web.setThumb(UMImage(context, R.drawable.share_icon))
            // The share is started on the Activity passed in, not on the fragment's context.
            ShareAction(act).withMedia(web)
                    .setCallback(shareListener)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .share()
        }
        view?.findViewById<LinearLayout>(R.id.llWXShare)?.click {
            val web = UMWeb(url)
            web.title = title
            web.description = content
            web.setThumb(UMImage(context, R.drawable.share_icon))
            ShareAction(act).withMedia(web)
                    .setCallback(shareListener)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .share()
        }
        view?.findViewById<TextView>(R.id.tvCancelShare)?.click{ dismiss()}
    }

    /**
     * This property initializer runs when the dialog is constructed, so the listener exists before
     * any click handler refers to it.
     */
    private val shareListener =  object : UMShareListener {
        /**
         * @descrition 分享开始的回调
         * @param platform 平台类型
         */
        override fun onStart(platform: SHARE_MEDIA) {

        }
        /**
         * @descrition 分享成功的回调
         * @param platform 平台类型
         */
        override fun onResult(platform: SHARE_MEDIA) {
            dismiss()
        }

        /**
         * @descrition 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            dismiss()
            // dismiss runs before the toast, and toString turns a null message into the text
            // "null".
            context.showShortToast(t.message.toString())
        }

        /**
         * @descrition 分享取消的回调
         * @param platform 平台类型
         */
        override fun onCancel(platform: SHARE_MEDIA) {
            dismiss()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_share_dialog
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }
}
