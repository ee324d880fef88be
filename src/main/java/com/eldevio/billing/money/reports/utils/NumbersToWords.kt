package com.eldevio.billing.money.reports.utils

/**
 * Spells a whole amount in English words for the spoken total. The post-sale screens speak the
 * international number system as digits and use these words for the others, so the words group
 * as the Indian system does: 12345678 is "one crore twenty three lakh forty five thousand six
 * hundred seventy eight".
 */
object NumbersToWords {
    private val units = arrayOf(
        "", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten",
        "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen",
    )
    private val tens = arrayOf("", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety")

    fun solution(n: Int): String {
        if (n == 0) return "zero"
        if (n < 0) return "minus " + words(-n.toLong())
        return words(n.toLong())
    }

    private fun words(n: Long): String {
        val parts = ArrayList<String>()
        var rest = n
        if (rest >= 10000000) {
            parts.add(words(rest / 10000000) + " crore")
            rest %= 10000000
        }
        for ((size, name) in listOf(100000L to "lakh", 1000L to "thousand", 100L to "hundred")) {
            if (rest >= size) {
                parts.add(belowHundred((rest / size).toInt()) + " " + name)
                rest %= size
            }
        }
        if (rest > 0) parts.add(belowHundred(rest.toInt()))
        return parts.joinToString(" ")
    }

    private fun belowHundred(n: Int): String =
        if (n < 20) units[n] else (tens[n / 10] + " " + units[n % 10]).trim()
}
