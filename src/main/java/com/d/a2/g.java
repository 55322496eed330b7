package com.d.a2;

/** String definition. */
final class g extends d {
  g(final String str, final String s) {
    super(str, s);
  }

  @Override
  protected Object a(final String name) { return this.b(name); }

  protected String b(final String name) { return d.d_2.a(this.a, (String) this.b); }
}
