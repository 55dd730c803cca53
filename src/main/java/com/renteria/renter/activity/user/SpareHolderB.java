/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renteria.renter.activity.user;

class SpareHolderB {
}
