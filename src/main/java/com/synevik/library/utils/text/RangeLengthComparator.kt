/*
 * Orders IntRanges by last minus first, ascending, so 2..5 (length 3) sorts before 0..9 (length
 * 9).
 */
package com.synevik.library.utils.text

import kotlin.comparisons.compareValues
import kotlin.ranges.IntRange

internal class RangeLengthComparator : Comparator<IntRange> {
    override fun compare(o1: IntRange, o2: IntRange): Int = compareValues(o1.last - o1.first, o2.last - o2.first)
}
