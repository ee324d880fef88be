/*
 * Declares an empty class whose only content is the BindingBuildInfo annotation.
 */
package com.eldevio.billing.money.reports;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
