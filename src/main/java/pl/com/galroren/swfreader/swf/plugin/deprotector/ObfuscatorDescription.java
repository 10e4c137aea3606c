package pl.com.galroren.swfreader.swf.plugin.deprotector;

public interface ObfuscatorDescription {
    String getObfuscatorName();

    String getObfuscatorVersion();

    String getObfuscatorUrl();

    String getName();
}
