/*
 * A package-private class with no fields or methods.
 */
package com.renteria.renter;

class PlaceholderHolder {
}
