package com.eldevio.pos.core;

/** Application-specific resources. */
public final class R {
  /** Contains string resources. */
  public static final class string {
    public static final int tax_type_gst = 2132018515;
    public static final int tax_type_tax = 2132018516;
    public static final int tax_type_vat = 2132018517;
  }
}
