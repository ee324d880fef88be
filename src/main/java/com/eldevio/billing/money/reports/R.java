package com.eldevio.billing.money.reports;

public final class R {
  public static final class anim {
  }

  public static final class attr {
  }

  public static final class color {
  }

  public static final class dimen {
  }

  public static final class drawable {
  }

  public static final class font {
  }

  public static final class id {
  }

  public static final class layout {
  }

  public static final class menu {
  }

  public static final class mipmap {
  }

  public static final class raw {
  }

  public static final class string {
  }

  public static final class style {
  }

  public static final class styleable {
    public static final int[] Object_CalcyItem = { 0x7f040085, 0x7f0402da, 0x7f040440, 0x7f04055b, 0x7f040587 };

    public static final int[] Object_CalcyItem_Image = { 0x7f040085, 0x7f0402da, 0x7f040440 };
  }

  public static final class xml {
  }
}
