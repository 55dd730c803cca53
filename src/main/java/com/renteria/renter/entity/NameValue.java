/*
 * Read-only contract exposing a name string and a value string.
 */
package com.renteria.renter.entity;

public interface NameValue {
  public String getName();
  public String getValue();
}
