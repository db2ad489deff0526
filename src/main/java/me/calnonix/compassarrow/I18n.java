package me.calnonix.compassarrow;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of the message bundle in the configured locale. A locale without a file of its own
 * falls back to the base file.
 */
public class I18n
{
	private static I18n instance;
	private final String bundleName;
	private Locale locale;
	private ResourceBundle bundle;
	
	public I18n(String bundleName)
	{
		this.bundleName = bundleName;
	}
	
	/**
	 * The bundle is loaded by setLocale, which the plugin calls next.
	 */
	public void onEnable()
	{
		instance = this;
	}
	
	public void onDisable()
	{
		instance = null;
	}
	
	/**
	 * Takes a tag such as "en" or "de_DE".
	 */
	public void setLocale(String tag)
	{
		locale = Locale.forLanguageTag(tag.replace('_', '-'));
		bundle = ResourceBundle.getBundle(bundleName, locale);
	}
	
	public static I18n getInstance()
	{
		return instance;
	}
	
	/**
	 * Arguments fill {0}, {1}, ... by position, formatted for the locale.
	 */
	public static String getMessage(String key, Object... args)
	{
		return new MessageFormat(instance.bundle.getString(key), instance.locale).format(args);
	}
}
