/*
 * The billing period of a subscription offer: one month or one year.
 */
package com.zensalia.cleaner.data.repositories

enum class SubscriptionPeriodType { MONTHLY, YEARLY }
