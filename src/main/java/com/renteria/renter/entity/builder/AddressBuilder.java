/*
 * Chainable builder that also serves as an AddressInfo. Each with* method stores one of six string
 * fields and returns this, and the overriding getters hand those fields back. Nothing is
 * validated, and any field that is never set stays null.
 */
package com.renteria.renter.entity.builder;

public class AddressBuilder implements AddressInfo {

  private String code;
  private String label;
  private String address;
  private String region;
  private String phone;
  private String email;

  /**
   * Returns the same instance so that calls can chain, e.g. new
   * AddressBuilder().withCode(c).withLabel(l).
   */
  public AddressBuilder withCode(String value) {
    this.code = value;
    return this;
  }

  @Override
  public String getCode() {
    return code;
  }

  public AddressBuilder withLabel(String label) {
    this.label = label;
    return this;
  }

  @Override
  public String getLabel() {
    return label;
  }

  public AddressBuilder withRegion(String region) {
    this.region = region;
    return this;
  }

  @Override
  public String getRegion() {
    return region;
  }

  public AddressBuilder withPhone(String phone) {
    this.phone = phone;
    return this;
  }

  @Override
  public String getPhone() {
    return phone;
  }

  public AddressBuilder withEmail(String email) {
    this.email = email;
    return this;
  }

  @Override
  public String getEmail() {
    return email;
  }

  public AddressBuilder withAddress(String value) {
    this.address = value;
    return this;
  }

  @Override
  public String getAddress() {
    return this.address;
  }
}
