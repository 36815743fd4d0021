/*
 * Usage tiers, each holding the number of searches it requires.
 */
package com.norbedor.analytics

import androidx.annotation.Keep

@Keep
enum class UsageLevel(val requiredSearchesCount: Int) {
  NONE(0),
  LOW(3),
  MODERATE(5),
  HIGH(10)
}
