/*
 * Contract for anything that exposes a name through getName.
 */
package pl.com.galroren.swfreader.swf.plugin;

public interface Plugin {

    public String getName();
}
