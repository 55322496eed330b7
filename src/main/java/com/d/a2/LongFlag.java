/*
 * Reads a Long through Flag.reader under this flag's name, falling back to its Long default.
 */
package com.d.a2;

/** Long definition. */
final class LongFlag extends Flag {
  LongFlag(final String name, final Long defaultValue) {
    super(name, defaultValue);
  }

  @Override
  protected Object read(final String name) { return this.readLong(name); }

  protected Long readLong(final String name) { return Flag.reader.getLong(this.name, (Long) this.defaultValue); }
}
