// Stands in for Realm 0.8x's io.realm.annotations.PrimaryKey (Realm is not served): marks the field
// whose value is unique in its class's table.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
