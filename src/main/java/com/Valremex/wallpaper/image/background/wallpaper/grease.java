package com.Valremex.wallpaper.image.background.wallpaper;

/**
 * Parses a comma-separated list of at least eight fields, with all spaces removed. Shorter input,
 * or input failing the checks, gives zeros and empty strings.
 */
public class grease
{
	long dhairyash;long plays;long dorothy;long prentice;long pitched;long raging;
	String telescope;String forged;

	public grease(String paying)
	{
		String[] laser = paying.split(",");

		if (laser.length > 7)
		{
			if (isNumeric(laser[0].replace(" ","")) && isNumeric(laser[1].replace(" ","")) && isNumeric(laser[2].replace(" ","")) && isNumeric(laser[3].replace(" ","")) && isNumeric(laser[4].replace(" ","")) && isNumeric(laser[5].replace(" ","")))
			{
				dhairyash = Long.parseLong(laser[0].replace(" ", ""));
				plays = Long.parseLong(laser[1].replace(" ", ""));
				dorothy = Long.parseLong(laser[2].replace(" ", ""));
				prentice = Long.parseLong(laser[3].replace(" ", ""));
				pitched = Long.parseLong(laser[4].replace(" ", ""));
				// On the parsed path, values below 1 become 1. For example "0" or "-3" gives 1,
				// while the defaults leave 0.
				if (pitched < 1)
					 pitched = 1;
				raging = Long.parseLong(laser[5].replace(" ", ""));
				telescope = laser[6].replace(" ", "").toLowerCase();
				forged = laser[7].replace(" ", "");
			}

			else
			{
				dhairyash = 0;
				plays = 0;
				dorothy = 0;
				prentice = 0;
				pitched = 0;
				raging = 0;
				telescope = "";
				forged = "";
			}
		}
		else
		{
			dhairyash = 0;
			plays = 0;
			dorothy = 0;
			prentice = 0;
			pitched = 0;
			raging = 0;
			telescope = "";
			forged = "";
		}

	}

	/**
	 * True only for text Long.parseLong accepts, such as "-12". "1.5" and "" give false.
	 */
	public boolean isNumeric(String str)
	{
		try
		{
			long d = Long.parseLong(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}


}
