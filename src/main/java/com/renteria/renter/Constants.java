/*
 * A final class with no fields or methods.
 */
package com.renteria.renter;

public final class Constants {
}
