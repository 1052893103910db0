package com.albenix.nsctours.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.albenix.nsctours.utils.FileLog;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base for configuration loading. Parsed values go into static fields, so every instance and
 * subclass shares one set.
 */
abstract public class BConfig
{
	public static String TAG_APP = null;
	public static boolean DEBUG = false;
	public static boolean MENU_DEBUG = false;
	public static boolean NO_FIRST_USE = false;
	public static boolean TOAST_DEBUG = false;

	/**
	 * This method extracts all the parameters from the combiuration in the XML format file.
	 * Files uses the Main Tag and then the subsequent elements.  The Tag label represents the parameter name
	 * The Value attribute value represent the parameter value
	 *
	 * @param a_Ressources Reference to the resources variable for the activity
	 * @param a_Id         The ID value of the XML configuration file resource
	 */
	protected void parse(Resources a_Ressources, int a_Id)
	{
		XmlResourceParser parser = a_Ressources.getXml(a_Id);
		boolean state = false;
		try
		{
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT)
			{
				switch (event)
				{
					case (XmlPullParser.START_TAG)               :
						//Detect the first entry section of the group
						//USes the Tag labe lto detect the parameter and then the first attribute value as the value
						if (parser.getName().equalsIgnoreCase("Main"))
						{
							state = true;
						}
						else
						{
							//Parse the configuration parameter
							if (parser.getAttributeCount() > 0)
							{
								// Elements outside a Main element are skipped. Main need not be
								// the root.
								if (state)
								{
									// Only the first attribute is checked, and its name must be
									// exactly "value", while tag names compare case-insensitively.
									// So <Debug Value="true"/> is skipped.
									if (parser.getAttributeName(0).equals("value"))
									{
										parameter(parser.getName(), parser.getAttributeValue(0));
									}
								}
							}
						}
						break;
					case (XmlPullParser.END_TAG)                 :
						if (parser.getName().equalsIgnoreCase("Main"))
						{
							// With nested Main elements, the first end tag already stops reading.
							state = false;
						}

						break;
					default                                      :
						break;
				}
				event = parser.next();
			}
		}
		catch (IOException excp)
		{
			// A read error ends parsing. Values applied before it stay, and it is logged only if
			// Debug was already true.
			if (DEBUG) FileLog.e(TAG_APP, "BConfig ", excp);
		}
		catch (XmlPullParserException excp)
		{
			if (DEBUG) FileLog.e(TAG_APP, "BConfig ", excp);
		}
		finally
		{
			parser.close();
		}

	}

	/**
	 * Specify the parameter evaluation
	 *
	 * @param aName The name of the parameter
	 * @param aValue The string value of the parameter
	 */
	public void parameter(String aName, String aValue)
	{
		// Unknown names are ignored. parseBoolean gives true only for "true" in any case, so "1"
		// or "yes" sets false.
		if (aName.equalsIgnoreCase("Debug")) DEBUG = Boolean.parseBoolean(aValue);
		else if (aName.equalsIgnoreCase("MenuDebug")) MENU_DEBUG = Boolean.parseBoolean(aValue);
		else if(aName.equalsIgnoreCase("NoFirstUse")) NO_FIRST_USE = Boolean.parseBoolean(aValue);
	}

	/**
	 * e.g. package "a.b" with action "START" gives "a.b.START".
	 */
	public static String getAction(Context aContext, String aAction)
	{
		StringBuilder	buf = new StringBuilder();
		buf.append(aContext.getPackageName());
		buf.append ('.');
		buf.append(aAction);
		return buf.toString();
	}
}
