/*
 * Keeps a process-wide list of zodiac profiles parsed from a JSON-lines file, and maps birth dates
 * and sign names to sign keys, display date ranges and icon resources. loadSigns refills the
 * shared static list from the file and adds each entry's icon and range, and findSign searches
 * that list. Callers of loadSigns get the same list object, so a later reload changes what they
 * already hold.
 */
package com.renteria.renter.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renteria.renter.R;
import com.renteria.renter.entity.profile.PersonProfile;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignHelper {
	private static List<PersonProfile> signs = new ArrayList<PersonProfile>();
	/**
	 * Compared against the file's modification time, and a reload happens only when this value is
	 * older.
	 */
	private static long lastLoaded = 0;
	
	public static PersonProfile findSign(String signName) {
		List<PersonProfile> signs = loadSigns();
		// An empty or null name selects the first loaded sign, or null when the list is empty;
		// otherwise matching is exact and case-sensitive.
		if (!TextUtils.isEmpty(signName)) {
			for (PersonProfile sign: signs) {
				if (sign.getName().equals(signName))
					return sign;
			}
			return null;
		} else {
			return signs.size() > 0 ? signs.get(0) : null;
		}
	}

	public static String getZodiacSign(Date date) {
		if (date == null)
			return null;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar months are zero-based, hence the +1; for example 21 March gives month 3 and day
		// 21, which is past 20 and so yields aries.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		if (month == 1){
			return (day <= 19) ? "capricorn" : "aquarius";
		}
		else if (month == 2){
			return (day <= 18) ? "aquarius" : "pisces";
		}
		else if (month == 3){
			return (day <= 20) ? "pisces" : "aries";
		}
		else if (month == 4){
			return (day <= 19) ? "aries" : "taurus";
		}
		else if (month == 5){
			return (day <= 20) ? "taurus" : "gemini";
		}
		else if (month == 6){
			return (day <= 21) ? "gemini" : "cancer";
		}
		else if (month == 7){
			return (day <= 22) ? "cancer" : "leo";
		}
		else if (month == 8){
			return (day <= 22) ? "leo" : "virgo";
		}
		else if (month == 9){
			return (day <= 22) ? "virgo" : "libra";
		}
		else if (month == 10){
			return (day <= 23) ? "libra" : "scorpio";
		}
		else if (month == 11){
			return (day <= 22) ? "scorpio" : "sagittarius";
		}
		else{
			return (day <= 21) ? "sagittarius" : "capricorn";
		}
	}

	public static List<PersonProfile> loadSigns() {
		File pathFile = new File(StorageUtils.getSignFilePath());
		// File.lastModified returns 0 for a missing file, so with nothing on disk no reload runs
		// and the cached list is returned as is.
		if (lastLoaded < pathFile.lastModified()) {
			LineReader reader = null;
			try {
				reader = new LineReader(pathFile);
				String line = null;
				Gson gson = new Gson();
				// The list is cleared before parsing, so a parse error part way through leaves
				// only the entries read before it.
				signs.clear();
				while ((line = reader.readLine()) != null) {
					PersonProfile sign = gson.fromJson(line, PersonProfile.class);
					sign.setIconRes(getSignIcon(sign.getName()));
					sign.setDateRange(getDateRange(sign.getName()));
					signs.add(sign);
				}
			} catch (Exception e) {
				ErrorLogger.log("loadSignList", e);
			}
			if (reader != null)
				reader.close();
		}
		return signs;
	}
	
	private static String getDateRange(String signName) {
		// Any name other than the first eleven falls through to the pisces range, including
		// differently cased names such as Aries.
		return signName.equals("aries") ? "3.21-4.19" :
			signName.equals("taurus") ? "4.20-5.20" :
			signName.equals("gemini") ? "5.21-6.21" :
			signName.equals("cancer") ? "6.22-7.22" :
			signName.equals("leo") ? "7.23-8.22" :
			signName.equals("virgo") ? "8.23-9.22" :
			signName.equals("libra") ? "9.23-10.23" :
			signName.equals("scorpio") ? "10.24-11.22" :
			signName.equals("sagittarius") ? "11.23-12.21" :
			signName.equals("capricorn") ? "12.22-1.19" :
			signName.equals("aquarius") ? "1.20-2.18" : "2.19-3.20";
	}
	
	private static int getSignIcon(String signName) {
		return signName.equals("aries") ? R.mipmap.ic_sign_aries :
			signName.equals("taurus") ? R.mipmap.ic_sign_taurus :
			signName.equals("gemini") ? R.mipmap.ic_sign_gemini :
			signName.equals("cancer") ? R.mipmap.ic_sign_cancer :
			signName.equals("leo") ? R.mipmap.ic_sign_leo :
			signName.equals("virgo") ? R.mipmap.ic_sign_virgo :
			signName.equals("libra") ? R.mipmap.ic_sign_libra :
			signName.equals("scorpio") ? R.mipmap.ic_sign_scorpio :
			signName.equals("sagittarius") ? R.mipmap.ic_sign_sagittarius :
			signName.equals("capricorn") ? R.mipmap.ic_sign_capricorn :
			signName.equals("aquarius") ? R.mipmap.ic_sign_aquarius : R.mipmap.ic_sign_pisces;
	}
}
