/*
 * Filter test that passes only responses whose isSuccessed flag is set; test just delegates to
 * isSuccess.
 */
package com.loopeer.android.apps.maidou.ui.activity

import com.ralmebex.http.BaseResponse
import io.reactivex.functions.Predicate

object ApplySuccessPredicate : Predicate<BaseResponse<Void>> {
    override fun test(t: BaseResponse<Void>): Boolean {
        return isSuccess(t)
    }

    fun isSuccess(response: BaseResponse<Void>): Boolean {
        return response.isSuccessed
    }
}
