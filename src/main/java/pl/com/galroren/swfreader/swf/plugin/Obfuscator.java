/*
 * Runtime marker for a type carrying a name; both example enums use it with the names their
 * deprotectors give in Deprotect.
 */
package pl.com.galroren.swfreader.swf.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Obfuscator {
    public String name() default "defaultName";
}
