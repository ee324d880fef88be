/*
 * Holds one question and answer pair, both mutable after construction.
 */
package com.eldevio.billing.money.reports.models

class Faq(q:String,a:String) {
    var question:String = q
    var answer:String = a
}
