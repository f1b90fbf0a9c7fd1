/*
 * An empty class with no fields or methods.
 */
package com.sydenia.warmup.ui.activity.user.bill;

class EmptyBillHolder {
}
