/*
 * Turns the outcome of an HTTP call wrapped in HttpModel into either a typed payload or a numeric
 * error code with a message for the user. onFail maps thrown exceptions to the local codes
 * 1002–1009. onSuccess checks the response in a fixed order: token expiry, then the offline error,
 * then the success flag and a null payload. Only after those checks does it call onResult.
 * Subclasses supply onError and onResult; token expiry also posts RefreshTokenMessage on the
 * default EventBus.
 */
package com.nordenia.erp_phone.net.observer

import android.accounts.NetworkErrorException
import com.google.gson.JsonParseException
import com.nordenia.erp_phone.message.OfflineMessage
import com.nordenia.erp_phone.message.RefreshTokenMessage
import com.nordenia.erp_phone.net.entity.HttpModel
import com.tencent.bugly.crashreport.BuglyLog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import org.greenrobot.eventbus.EventBus

abstract class HttpObserver<T> : BaseObserver<HttpModel<T>>() {

	companion object {

		/**
		 * Codes 1002–1009 are assigned inside this class. The 5005 and 1001xx–1006xx codes are
		 * compared against the error code the server returns in HttpModel.
		 */
		val CODE_ERROR = 1002

		val CODE_CONNECT_FAIL = 1003  //连接异常
		val CODE_TIMEOUT = 1004   // 连接请求超时
		val CODE_NETWORK_ERROR = 1005
		val CODE_UNKNOWN_HOST = 1006  // 域名解析异常
		val CODE_JSON_ERROR = 1007  // json数据异常
		val CODE_TOKEN_TIMEOUT = 1008 //请求token已失效
		val CODE_DATA_NULL = 1009 // 返回的数据为null

		/*********************** 服务器 5000 开头的错误码 **************************/
		val OFFLINE = 5005

		/*********************** 服务器 100 开头的错误码 **************************/

		val CODE_ENTERPRISE_CODE_INVALID = 100101 // 企业编号无效

		val CODE_END_OF_TRIAL_PERIOD = 100102    // 试用到期，请购买后使用！

		val CODE_ANNUAL_FEE_EXPIRES = 100103   // 年费到期，请续费！

		val CODE_STORE_CODE_INVALID = 100104   // 店铺编号无效

		val CODE_POS_QTY_USE_UP = 100105   // POS终端数量已用完, 请购买！

		val CODE_STORE_DISABLE = 100107  // 该POS终端无法使用，因该店铺已被禁用！

		val CODE_APK_UPDATE_INFO_ERROR = 100201

		val CODE_ORIGINAL_PASSWORD_ERROR = 100301  // 原密码输入错误

		val CODE_MEMBER_ORIGINAL_PASSWORD_ERROR = 100401  // 会员原密码错误

		val CODE_MEMBER_PHONE_REPEAT = 100501  // 会员手机号码重复

		val CODE_MEMBER_ENABLE_REPEAT = 100502  // 该会员已启用，请重新查询会员信息！

		val CODE_MEMBER_DISABLE_REPEAT = 100503  // 该会员已被停用，请重新查询会员信息！

		val CODE_MEMBER_CARD_NUM_REPEAT = 100504  // 卡号已被使用

		val CODE_MEMBER_RECHARGE_NEED_PLUS = 100505  // 储值有误

		val CODE_MEMBER_INSUFFICIENT_BALANCE = 100506  // 该会员余额不足，请充值！

		val CODE_NOT_FOUND_MEMBER_PAY_INFO = 100507  // 该会员没有查询到该支付记录！

		val CODE_MEMBER_PAY_REFUND_REPEAT = 100508  // 该会员支付已退款，请勿重复退款！

		val CODE_NOT_FOUND_MEMBER_INFO = 100509     // 该会员没有查询到该会员信息！

		val CODE_MEMBER_DISABLE = 100510            // 该会员已禁用，无法执行会员操作

		val CODE_MEMBER_POINTS_INSUFFCIENT = 100511 // 会员积分不足

		val CODE_MEMBER_MONEY_INSUFFCIENT = 100512  // 会员本金不足，请充值

		val CODE_MEMBER_GIFT_MONEY_INSUFFCIENT = 100513  // 会员赠送金额不足！

		val CODE_BIND_INFO_INVALID = 100601            // 绑定信息无效，请重新绑定

		val CODE_BIND_INFO_DISABLE = 100602            // 该设备未允许使用，请登录后台-系统设置-POS档案，启用当前设备！

		val CODE_ENTERPRISE_INFO_INVALID = 100603      // 公司信息无效，请重新绑定

	}


	/**
	 * Each exception leads to exactly one onError call. The when branches are checked top to
	 * bottom and the first match wins, so an UnknownHostException yields 1006. Any type not listed
	 * falls into the else branch.
	 */
	override fun onFail(throwable: Throwable) {
		throwable.printStackTrace()
		when (throwable) {
            is ConnectException -> {
                onError(CODE_CONNECT_FAIL, "服务器连接失败")
            }
            is TimeoutException, is SocketTimeoutException -> {
                onError(CODE_TIMEOUT, "请求超时")
            }
            is NetworkErrorException -> {
                onError(CODE_NETWORK_ERROR, "服务器连接失败")
            }
            is UnknownHostException -> {
            	onError(CODE_UNKNOWN_HOST, "服务器连接失败")
            }
            is JsonParseException -> {
                onError(CODE_JSON_ERROR,"数据获取失败")
            }
            else -> {
            	// A 401 is recognised only when the exception message equals this exact text. Any
            	// other wording reaches CODE_ERROR with the raw message appended. onError runs
            	// before the refresh event is posted.
            	if (throwable.message == "HTTP 401 Unauthorized") { // Token 失效
					onError(CODE_TOKEN_TIMEOUT, "Token失效")
					// 重新获取token
					EventBus.getDefault().post(RefreshTokenMessage())
				} else {
					onError(CODE_ERROR, "接口请求失败: ${throwable.message}")
				}
            }
		}
	}


	/**
	 * Returns local text for the server codes listed here. It returns null for any other code,
	 * including a null code and CODE_APK_UPDATE_INFO_ERROR, so the caller falls back to the
	 * server's own message. The two original-password codes share one text.
	 */
	private fun getErrorMessage(errorCode: Int?) = when(errorCode){
		CODE_ENTERPRISE_CODE_INVALID -> "企业编号无效，请重新输入！"

		CODE_END_OF_TRIAL_PERIOD -> "试用到期，请购买后使用！"

		CODE_ANNUAL_FEE_EXPIRES -> "年费到期，请续费！"

		CODE_STORE_CODE_INVALID -> "店铺编号无效，请重新输入！"

		CODE_POS_QTY_USE_UP -> "POS终端数量已用完, 请购买！"

		CODE_STORE_DISABLE -> "该POS终端无法使用，因该店铺已被禁用！"

		CODE_ORIGINAL_PASSWORD_ERROR -> "原密码输入错误，请重新输入！"

		CODE_MEMBER_ORIGINAL_PASSWORD_ERROR -> "原密码输入错误，请重新输入！"

		CODE_MEMBER_PHONE_REPEAT -> "该手机号已注册会员，请更换手机号！"

		CODE_MEMBER_ENABLE_REPEAT -> "该会员已启用，请重新查询会员信息!"

		CODE_MEMBER_DISABLE_REPEAT -> "该会员已停用，请重新查询会员信息!"

		CODE_MEMBER_CARD_NUM_REPEAT -> "卡号已被使用，请重新输入！"

		CODE_MEMBER_RECHARGE_NEED_PLUS -> "请输入大于0的储值金额！"

		CODE_MEMBER_INSUFFICIENT_BALANCE -> "会员余额不足，请充值!"

		CODE_NOT_FOUND_MEMBER_PAY_INFO -> "没有查询到会员支付记录！"

		CODE_MEMBER_PAY_REFUND_REPEAT -> "会员支付已退款，请勿重复退款！"

		CODE_NOT_FOUND_MEMBER_INFO -> "没有查询到该会员信息！"

		CODE_MEMBER_DISABLE -> "会员已禁用，无法执行会员操作!"

		CODE_MEMBER_POINTS_INSUFFCIENT -> "会员积分不足"

		CODE_MEMBER_MONEY_INSUFFCIENT -> "会员本金不足，请充值"

		CODE_MEMBER_GIFT_MONEY_INSUFFCIENT -> "会员赠送金额不足！"

		CODE_BIND_INFO_INVALID -> "绑定信息无效, 请重新绑定"

		CODE_BIND_INFO_DISABLE -> "当前设备未允许使用，请登录后台-系统设置-POS档案，启用当前设备！"

		CODE_ENTERPRISE_INFO_INVALID -> "公司信息无效, 请重新绑定"

		else -> null

	}


	/**
	 * errorCode is either a local 100x code, a server code, or 0 when the response has no error
	 * object.
	 */
	abstract fun onError(errorCode: Int, message: String)

	/**
	 * Expiry and offline are checked before isSuccess and return early. For an offline response,
	 * neither onError nor onResult is called; only OfflineMessage carries the server's text.
	 */
	override fun onSuccess(result: HttpModel<T>) {
		if (result.isUnAuthorizedRequest()) { // Token 失效
			onError(CODE_TOKEN_TIMEOUT, "Token失效")
			EventBus.getDefault().post(RefreshTokenMessage())
			return
		}

		if (result.getError() != null && result.getError()?.code == OFFLINE){ //离线
			EventBus.getDefault().post(OfflineMessage(result.getError()!!.message!!))
			return
		}

		// A successful response whose result is null becomes CODE_DATA_NULL (1009), so onResult
		// never sees null. In the failure branch, code 100506 shows "会员余额不足，请充值!". A code without
		// a local mapping, such as 100201, shows the server's message instead.
		if (result.isSuccess()) {
			if (result.result != null) {
				BuglyLog.d("HttpObserver", "network thread: ${Thread.currentThread().name}")
				onResult(result.result!!)
			} else {
				onError(CODE_DATA_NULL, "没有获取到数据")
			}
		} else {
			// 接口返回 error
			onError(result.error?.code ?: 0,getErrorMessage(result.error?.code) ?: result.error!!.message!!)
		}

	}

	/**
	 * Receives the unwrapped, non-null payload only after all the earlier checks in onSuccess have
	 * passed.
	 */
	abstract fun onResult(result: T)

}
