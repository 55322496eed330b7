package com.d.a2;

/** Integer definition. */
final class f extends d {
  f(final String str, final Integer n) {
    super(str, n);
  }

  @Override
  protected Object a(final String name) { return this.b(name); }

  protected Integer b(final String name) { return d.d_2.a(this.a, (Integer) this.b); }
}
