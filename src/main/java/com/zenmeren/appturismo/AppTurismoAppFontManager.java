package com.zenmeren.appturismo;

import android.graphics.Typeface;

/**
 * Class that manages the available fonts.  Puts all fonts that are available
 * in the assets of this app in a singleton style and can be retrieved with getters.
 */
public class AppTurismoAppFontManager
{

	private static AppTurismoAppFontManager _INSTANCE = null;
	
	private Typeface slFjallaOneRegular;
	
	/**
	 * Get the singleton instance.
	 * 
	 * @return  The singleton instance made
	 */
	public final static AppTurismoAppFontManager getInstance() {
		
		// The first call loads the font, so AppTurismoApplication must already have an instance by
		// then.
		if(_INSTANCE == null) {
			_INSTANCE = new AppTurismoAppFontManager();
		}
		
		return _INSTANCE;
	}
	
	
	
	/**
	 * Default Constructor.  Loads in all the fonts and puts them in
	 * their respective objects.
	 */
	private AppTurismoAppFontManager() {
		_INSTANCE = this;
		// Read from assets only once; every caller shares this Typeface.
		slFjallaOneRegular = Typeface.createFromAsset(AppTurismoApplication.getInstance().getAssets(), "fonts/FjallaOne-Regular.ttf");
	}
	
		
	/**
	 * Get the Fjalla One Regular font.
	 * 
	 */		
	public Typeface getFjallaOneRegular() {
		return slFjallaOneRegular;
	}
	
	
}
