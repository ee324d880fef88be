/*
 * Declares an interface with no members, so implementers add nothing.
 */
package com.eldevio.billing.money.reports.interfaces

interface ItemFocusCallBack {}
