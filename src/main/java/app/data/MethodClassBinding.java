/*
 * Method annotation carrying one Class value. CLASS retention keeps it in bytecode but hides it
 * from runtime reflection.
 */
package app.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a method to a class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodClassBinding {
    Class<?> value();
}
