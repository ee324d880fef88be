/*
 * Reports success with a nullable plan identifier, or failure with no details.
 */
package com.eldevio.billing.money.reports.interfaces

interface ZoSubscriptionCallBack {
    fun onSuccess(planId:String?)
    fun onFail()
}
