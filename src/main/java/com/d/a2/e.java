package com.d.a2;

/** Long definition. */
final class e extends d {
  e(final String str, final Long n) {
    super(str, n);
  }

  @Override
  protected Object a(final String name) { return this.b(name); }

  protected Long b(final String name) { return d.d_2.a(this.a, (Long) this.b); }
}
