/*
 * The user's subscription status, as AlarmPermissionStates.getPaymentState returns it.
 */
package com.zensalia.cleaner.data

enum class PaymentState { SUBSCRIBED, PENDING_PAYMENT, NOT_SUBSCRIBED }
