/*
 * Reads an Integer through Flag.reader under this flag's name, falling back to its Integer
 * default.
 */
package com.d.a2;

/** Integer definition. */
final class IntegerFlag extends Flag {
  IntegerFlag(final String name, final Integer defaultValue) {
    super(name, defaultValue);
  }

  @Override
  protected Object read(final String name) { return this.readInteger(name); }

  protected Integer readInteger(final String name) { return Flag.reader.getInteger(this.name, (Integer) this.defaultValue); }
}
