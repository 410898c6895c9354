// Small stand-in for afinal's @ViewInject, written from this app's callers only: a field of an activity,
// fragment, view or holder is filled with the view of the given id by FinalActivity.initInjectedView, and
// "click" names a method of the holder that runs when the view is clicked.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();

    String click() default "";
}
