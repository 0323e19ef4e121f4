// Stand-in for com.google.firebase.database.Exclude (firebase-database, not served in a version that
// fits). A marker only: the in-process database maps objects by their fields through Gson and does not read it.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
