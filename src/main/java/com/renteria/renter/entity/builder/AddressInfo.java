/*
 * A read-only address record: code, label, region, phone, email and address text.
 */
package com.renteria.renter.entity.builder;

public interface AddressInfo {
  String getCode();

  String getLabel();

  String getRegion();

  String getPhone();

  String getEmail();

  String getAddress();
}
