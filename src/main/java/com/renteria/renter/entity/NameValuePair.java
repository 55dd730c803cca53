/*
 * Immutable name/value string pair whose equality treats null and empty strings as the same, with
 * a hash code that follows the same rule; toString renders the pair as a small JSON object.
 */
package com.renteria.renter.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class NameValuePair implements NameValue, Cloneable {

  private String name;
  private String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * True when both are null or empty, otherwise only when value1 is non-empty and equal to value2,
   * e.g. (null, "") gives true and ("a", "") gives false.
   */
  private boolean sameOrBothEmpty(String value1, String value2) {
    if (TextUtils.isEmpty(value1) && TextUtils.isEmpty(value2)) {
      return true;
    }
    return  !TextUtils.isEmpty(value1) && value1.equals(value2);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Builds a fresh pair instead of calling super.clone, so this never throws the declared
    // exception.
    return new NameValuePair(name, value);
  }

  @Override
  public boolean equals(Object another) {
    if (another instanceof NameValuePair) {
      NameValuePair other = (NameValuePair) another;
      return  sameOrBothEmpty(other.getName(), name) && sameOrBothEmpty(other.getValue(), value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Null and empty both hash as 0 to match equals: ("a", null) and ("a", "") are equal and both
    // give 31 * "a".hashCode().
    return 31 * (TextUtils.isEmpty(name) ? 0 : name.hashCode()) + (TextUtils.isEmpty(value) ? 0 : value.hashCode());
  }

  @Override
  public String toString() {
    JSONObject json = new JSONObject();
    try {
      json.put("name", name);
      json.put("value", value);
    } catch (Exception e) {
    }
    return json.toString();
  }

}
