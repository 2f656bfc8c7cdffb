/*
 * Parses one comma-separated line into an ad schedule: six whole numbers, a lowercased network
 * name and an ad id, with spaces stripped. A line with fewer than eight fields, or any of the
 * first six not a whole number, leaves the numbers zero and the strings empty.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

public class AdSchedule
{
	long dailyShowCap;long countdownMs;long dailyClickCap;long startCount;long everyCount;long maxTimes;
	String network;String adId;

	public AdSchedule(String line)
	{
		String[] fields = line.split(",");

		// Fields past the eighth are ignored; e.g. "3,0,1,2,0,5,Unity,x" gives everyCount 1 and
		// network "unity".
		if (fields.length > 7)
		{
			if (isNumeric(fields[0].replace(" ","")) && isNumeric(fields[1].replace(" ","")) && isNumeric(fields[2].replace(" ","")) && isNumeric(fields[3].replace(" ","")) && isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ","")))
			{
				dailyShowCap = Long.parseLong(fields[0].replace(" ", ""));
				countdownMs = Long.parseLong(fields[1].replace(" ", ""));
				dailyClickCap = Long.parseLong(fields[2].replace(" ", ""));
				startCount = Long.parseLong(fields[3].replace(" ", ""));
				everyCount = Long.parseLong(fields[4].replace(" ", ""));
				// Clamped only on this path; the fallback branches keep everyCount at 0.
				if (everyCount < 1)
					 everyCount = 1;
				maxTimes = Long.parseLong(fields[5].replace(" ", ""));
				network = fields[6].replace(" ", "").toLowerCase();
				adId = fields[7].replace(" ", "");
			}

			else
			{
				dailyShowCap = 0;
				countdownMs = 0;
				dailyClickCap = 0;
				startCount = 0;
				everyCount = 0;
				maxTimes = 0;
				network = "";
				adId = "";
			}
		}
		else
		{
			dailyShowCap = 0;
			countdownMs = 0;
			dailyClickCap = 0;
			startCount = 0;
			everyCount = 0;
			maxTimes = 0;
			network = "";
			adId = "";
		}

	}

	/**
	 * True for signed text such as "-4"; false for empty text or values beyond the long range.
	 */
	public boolean isNumeric(String str)
	{
		try
		{
			Long.parseLong(str);
		}
		catch(NumberFormatException nfe)
		{
			return false;
		}
		return true;
	}


}
