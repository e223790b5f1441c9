/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss once it reaches an hour, padding each part
 * with a leading zero to two digits; hours above 99 print in full.
 */
package gioi.developer.mylib.util;

public class UtilFormat {
	public static String getTime(int iseconds)
	{
		int seconds = iseconds;
		int gio = seconds / 3600;
		seconds = seconds % 3600;
		int phut = seconds / 60;
		seconds = seconds % 60;
		
		String strgio;
		if (String.valueOf(gio).length() < 2)
		{
			strgio = "0" + String.valueOf(gio);
		}
		else
		{
			strgio = String.valueOf(gio);
		}
		
		String strphut;
		if (String.valueOf(phut).length() < 2)
		{
			strphut = "0" + String.valueOf(phut);
		}
		else
		{
			strphut = String.valueOf(phut);
		}
		
		String strseconds;
		if (String.valueOf(seconds).length() < 2)
		{
			strseconds = "0" + String.valueOf(seconds);
		}
		else
		{
			strseconds = String.valueOf(seconds);
		}
		
		// Example: 3725 gives 1 hour, 2 minutes and 5 seconds, so 01:02:05; 125 gives 0 hours, so
		// 02:05.
		if (gio == 0)
		{
			return strphut + ":" + strseconds;
		}
		else if (phut == 0 && gio == 0)
		{
			return strseconds;
		}
		else
		{
			if (strgio.equals("00"))
			{
				return strphut+":"+strseconds;
			}
			return strgio+":"+strphut+":"+strseconds;
		}
	}
}
