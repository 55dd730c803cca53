/*
 * Fluent holder for two strings; each with* setter returns this so that calls chain, and any unset
 * field stays null.
 */
package com.renteria.renter.entity.builder;

public class TextPairBuilder {
  private String   first;
  private String   second;

  public TextPairBuilder withFirst(String value) {
    first = value;
    return this;
  }

  public String getFirst() {
    return first;
  }

  public TextPairBuilder withSecond(String value) {
    second = value;
    return this;
  }
}
