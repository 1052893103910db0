package com.albenix.nsctours.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.widget.TextView;

import com.albenix.nsctours.app.AppConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Gives text views the font families listed in the fonts XML resource, loaded from their files in
 * assets. The resource reads:
 * &lt;fonts&gt;&lt;family name="futura"&gt;&lt;file style="normal"&gt;fonts/futura.ttf&lt;/file&gt;...&lt;/family&gt;&lt;/fonts&gt;
 * with style one of normal, bold, italic or bold_italic.
 */
public class TypefaceManager
{
	private static final String TAG = "TypefaceManager";
	/** Style names at the index of their Typeface style constant. */
	private static final String[] STYLES = {"normal", "bold", "italic", "bold_italic"};
	private static TypefaceManager mInstance;
	private final AssetManager mAssets;
	/** Font file by family name plus style number, and each family's first file by its name alone. */
	private final HashMap<String, String> mFiles = new HashMap<String, String>();
	private final HashMap<String, Typeface> mTypefaces = new HashMap<String, Typeface>();

	private TypefaceManager(Context a_Context, int a_XmlResId)
	{
		mAssets = a_Context.getAssets();
		XmlResourceParser parser = a_Context.getResources().getXml(a_XmlResId);
		try
		{
			String family = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG && parser.getName().equals("family"))
				{
					family = parser.getAttributeValue(null, "name");
				}
				else if (event == XmlPullParser.START_TAG && parser.getName().equals("file"))
				{
					int style = Arrays.asList(STYLES).indexOf(parser.getAttributeValue(null, "style"));
					String file = parser.nextText().trim();
					mFiles.put(family + style, file);
					if (!mFiles.containsKey(family))
					{
						mFiles.put(family, file);
					}
				}
			}
		}
		catch (XmlPullParserException | IOException e)
		{
			if (AppConfig.DEBUG) FileLog.e(TAG, "Reading the fonts resource failed", e);
		}
		parser.close();
	}

	/**
	 * Reads the font list; call once before getInstance.
	 * @param a_Context - Context whose resources and assets hold the fonts
	 * @param a_XmlResId - The fonts XML resource
	 */
	public static void initialize(Context a_Context, int a_XmlResId)
	{
		mInstance = new TypefaceManager(a_Context, a_XmlResId);
	}

	/**
	 * @return The manager made by initialize
	 */
	public static TypefaceManager getInstance()
	{
		return mInstance;
	}

	/**
	 * Gives a view a font family in a style: the family's file for that style, else its first
	 * file, given that style (synthesised where the file lacks it). Typefaces are loaded once and
	 * kept.
	 * @param a_View - The view; null is ignored
	 * @param a_Family - Family name as in the fonts resource
	 * @param a_Style - Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC
	 */
	public void setTypeface(TextView a_View, String a_Family, int a_Style)
	{
		if (a_View == null)
		{
			return;
		}
		String key = a_Family + a_Style;
		Typeface typeface = mTypefaces.get(key);
		if (typeface == null)
		{
			String file = mFiles.containsKey(key) ? mFiles.get(key) : mFiles.get(a_Family);
			typeface = Typeface.create(Typeface.createFromAsset(mAssets, file), a_Style);
			mTypefaces.put(key, typeface);
		}
		a_View.setTypeface(typeface);
	}
}
