package com.renteria.renter.activity.setting;

/**
 * 空占位符
 */
class EmptyPlaceholder {
}
