// Small stand-in for afinal's @OneToMany, written from this app's callers only: marks a List field holding the rows of another table whose manyColumn column holds this row's id.
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {
    String manyColumn();
}
