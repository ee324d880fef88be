/*
 * Defines analytics event names as string constants in a companion object, so callers refer to
 * them as Events.NAME without making an instance. They are grouped into subscription, receipt and
 * share, counter, purchase, and income and expense events. Callers see the string value, not the
 * constant name, and the two can differ: PRINT_RECEIPT_CLICKED holds print_receipt_click.
 */
package com.eldevio.billing.money.reports.utils

/**
 * Event name constants.
 */
class Events {
    /**
     * Each const val is inlined into its callers at compile time, so a changed value only reaches
     * code that is recompiled.
     */
    companion object {
        // Subscription Events
        const val BIZLI_SUB_SUCCESS = "bizli_sub_success"
        const val BIZLI_SUB_PLAN_MORE_FRAGMENT = "bizli_sub_plan_more_fragment"
        const val BIZLI_SUB_ACTIVITY_MONTHLY_CLICKED = "bizli_sub_activity_monthly_clicked"
        const val BIZLI_SUB_ACTIVITY_YEARLY_CLICKED = "bizli_sub_activity_yearly_clicked"
        const val BIZLI_CLAIM_FREE_TRIAL_BANNER = "bizli_claim_free_trial_banner"
        const val BIZLI_SUB_ACTIVITY_CLAIM_FREE_TRIAL = "bizli_sub_activity_claim_free_trial"
        const val BIZLI_SUB_ACTIVITY_CLAIM_FREE_TRIAL_SUCCESS = "bizli_sub_activity_claim_free_trial_success"

        // Receipt/Share Events
        const val RECEIPT_SHARE_CLICKED = "receipt_share_clicked"
        const val RECEIPT_WHATSAPP_CLICKED = "receipt_whatsapp_clicked"
        const val RECEIPT_SMS_CLICKED = "receipt_sms_clicked"
        const val PRINT_RECEIPT_CLICKED = "print_receipt_click"
        const val BIZLI_CALC_RECEIPT = "bizli_calc_receipt"
        const val BIZLI_CALC_ENTER = "bizli_calc_enter"

        // Counter Events
        const val BIZLI_COUNTER_ON_ITEM_TAP = "bizli_counter_on_item_tap"
        const val BIZLI_COUNTER_RECEIPT = "bizli_counter_receipt"

        // Purchase Events
        const val BIZLI_SAVE_PURCHASE = "bizli_save_purchase"
        const val BIZLI_SAVE_DRAFT_PURCHASE = "bizli_save_draft_purchase"

        // Bizli Expense & Income Analytics
        const val BIZLI_ADD_INCOME = "bizli_add_income"
        const val BIZLI_ADD_EXPENSE = "bizli_add_expense"
    }
}
