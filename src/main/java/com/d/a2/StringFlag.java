/*
 * Reads a String through Flag.reader under this flag's name, falling back to its String default.
 */
package com.d.a2;

/** String definition. */
final class StringFlag extends Flag {
  StringFlag(final String name, final String defaultValue) {
    super(name, defaultValue);
  }

  @Override
  protected Object read(final String name) { return this.readString(name); }

  protected String readString(final String name) { return Flag.reader.getString(this.name, (String) this.defaultValue); }
}
