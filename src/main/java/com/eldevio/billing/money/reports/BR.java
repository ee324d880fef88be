/*
 * Declares an empty public class BR with no fields or methods.
 */
package com.eldevio.billing.money.reports;

public class BR {
}
