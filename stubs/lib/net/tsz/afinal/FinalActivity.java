// Small stand-in for afinal's FinalActivity, written from this app's callers only. It provides the view
// injection entry points: fields annotated with @ViewInject get the view of their id, and a click binding
// calls the named method of the holder, with the clicked View when the method takes one, else with none.
package net.tsz.afinal;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FinalActivity extends Activity {

    private static final String TAG = "FinalActivity";

    public static void initInjectedView(Activity activity) {
        initInjectedView(activity, activity.getWindow().getDecorView());
    }

    /**
     * Fills every @ViewInject field of the holder (its own class and its superclasses) with the view of
     * the field's id found under sourceView, and binds the click methods.
     */
    public static void initInjectedView(Object injectedSource, View sourceView) {
        for (Class<?> c = injectedSource.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = sourceView.findViewById(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(injectedSource, view);
                } catch (Exception e) {
                    Log.w(TAG, "cannot inject " + c.getName() + "." + field.getName(), e);
                    continue;
                }
                String click = inject.click();
                if (view != null && click != null && click.trim().length() > 0) {
                    view.setOnClickListener(new ClickHandler(injectedSource, click.trim()));
                }
            }
        }
    }

    /** The app's classes are searched, not those of Java, Android or the support library. */
    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    /**
     * Calls the named method of the holder: the one taking a View if it has one, else the one taking
     * no argument.
     */
    static final class ClickHandler implements View.OnClickListener {
        private final Object handler;
        private final String methodName;
        private Method method;
        private boolean withView;

        ClickHandler(Object handler, String methodName) {
            this.handler = handler;
            this.methodName = methodName;
        }

        private void resolve() {
            if (method != null) {
                return;
            }
            for (Class<?> c = handler.getClass(); c != null && method == null; c = c.getSuperclass()) {
                try {
                    method = c.getDeclaredMethod(methodName, View.class);
                    withView = true;
                } catch (NoSuchMethodException e) {
                    try {
                        method = c.getDeclaredMethod(methodName);
                        withView = false;
                    } catch (NoSuchMethodException e2) {
                        // look in the superclass
                    }
                }
            }
            if (method == null) {
                throw new IllegalStateException("no method " + methodName + " in " + handler.getClass().getName());
            }
            method.setAccessible(true);
        }

        @Override
        public void onClick(View v) {
            resolve();
            try {
                if (withView) {
                    method.invoke(handler, v);
                } else {
                    method.invoke(handler);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
