/*
 * Formats how long ago a date was as a short relative label, switching to a plain day/month/year
 * date after three and a half weeks. Elapsed time is measured against the moment the instance was
 * created, not the moment of the call. When a Context has been set through setContext, labels are
 * a number followed by localized string resources; otherwise fixed uppercase English suffixes are
 * used.
 */
package com.synevik.library.utils.time

import android.content.Context
import com.synevik.library.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeAgo {

    /**
     * Captured once at construction, so an instance kept over time goes on measuring from this
     * moment.
     */
    private var date: Date = Date()
    private var fullDateFormat: SimpleDateFormat = SimpleDateFormat("dd/M/yyyy HH:mm:ss", Locale.ENGLISH)
    private var dateOnlyFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
    private var timeFormat: DateFormat = SimpleDateFormat("H:mm aa", Locale.ENGLISH)
    private var currentTimestamp: String
    private var context: Context? = null

    init {
        val currentTimestamp = fullDateFormat.format(Date())
        this.currentTimestamp = currentTimestamp
    }

    /**
     * Branches test elapsed in ascending order, so the first bound it falls under wins, and counts
     * are floored by integer division. For example, 130 minutes is 7,800,000 ms, which passes the
     * 90-minute bound and gives 7,800,000 / 3,600,000 = 2 hours. A start date after the captured
     * moment makes elapsed negative and lands in the first branch.
     */
    fun formatTimeAgo(startDate: Date): String {
        val elapsed = date.time - startDate.time
        val context = this.context

        if (context != null) {
            return when {
                elapsed < MILLIS_PER_MINUTE -> {
                    context.getString(R.string.hc_time_just_now)
                }
                elapsed < 2 * MILLIS_PER_MINUTE -> {
                    "1" + context.getString(R.string.hc_time_mins_ago)
                }
                elapsed < 50 * MILLIS_PER_MINUTE -> {
                    "${elapsed / MILLIS_PER_MINUTE}" + context.getString(R.string.hc_time_mins_ago)
                }
                elapsed < 90 * MILLIS_PER_MINUTE -> {
                    "1" + context.getString(R.string.hc_time_hours_ago)
                }
                elapsed < 24 * MILLIS_PER_HOUR -> {
                    "${elapsed / MILLIS_PER_HOUR}" + context.getString(R.string.hc_time_hours_ago)
                }
                elapsed < 48 * MILLIS_PER_HOUR -> {
                    "1" + context.getString(R.string.hc_time_days_ago)
                }
                elapsed < 7 * MILLIS_PER_DAY -> {
                    "${elapsed / MILLIS_PER_DAY}" + context.getString(R.string.hc_time_days_ago)
                }
                elapsed < 2 * MILLIS_PER_WEEK -> {
                    "1" + context.getString(R.string.hc_time_week_ago)
                }
                // 3.5 weeks is 24.5 days, so from 14 days up to this bound the count is 2 or 3
                // weeks.
                elapsed < (3.5 * (MILLIS_PER_WEEK)) -> {
                    "${elapsed / MILLIS_PER_WEEK}" + context.getString(R.string.hc_time_week_ago)
                }
                else -> {
                    // Older dates show as dd/MM/yyyy in the default time zone.
                    dateOnlyFormat.format(startDate)
                }
            }
        }

        // The same thresholds as above, used when no Context is set.
        return when {
            elapsed < MILLIS_PER_MINUTE -> {
                "NOW"
            }
            elapsed < 2 * MILLIS_PER_MINUTE -> {
                "1M"
            }
            elapsed < 50 * MILLIS_PER_MINUTE -> {
                "${elapsed / MILLIS_PER_MINUTE}M"
            }
            elapsed < 90 * MILLIS_PER_MINUTE -> {
                "1H"
            }
            elapsed < 24 * MILLIS_PER_HOUR -> {
                "${elapsed / MILLIS_PER_HOUR}H"
            }
            elapsed < 48 * MILLIS_PER_HOUR -> {
                "1D"
            }
            elapsed < 7 * MILLIS_PER_DAY -> {
                "${elapsed / MILLIS_PER_DAY}D"
            }
            elapsed < 2 * MILLIS_PER_WEEK -> {
                "${elapsed / MILLIS_PER_WEEK}W"
            }
            elapsed < (3.5 * (MILLIS_PER_WEEK)) -> {
                "${elapsed / MILLIS_PER_WEEK}W"
            }
            else -> {
                dateOnlyFormat.format(startDate)
            }
        }
    }

    /**
     * Returns this for chaining; passing null switches back to the short labels.
     */
    fun setContext(context: Context?): TimeAgo {
        this.context = context
        return this
    }

    companion object {
        /**
         * Each unit builds on the one before, so a week is 604,800,000 ms.
         */
        private const val MILLIS_PER_SECOND: Long = 1000
        private const val MILLIS_PER_MINUTE: Long = 60 * MILLIS_PER_SECOND
        private const val MILLIS_PER_HOUR: Long = 60 * MILLIS_PER_MINUTE
        private const val MILLIS_PER_DAY: Long = 24 * MILLIS_PER_HOUR
        private const val MILLIS_PER_WEEK: Long = 7 * MILLIS_PER_DAY
        private const val MILLIS_PER_MONTH: Long = 4 * MILLIS_PER_WEEK
    }
}
