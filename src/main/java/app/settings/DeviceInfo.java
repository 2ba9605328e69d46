/*
 * Formats a phone number for the default locale's country, falling back to the raw text. Under
 * ko-rKR, "01098765432" becomes "010-9876-5432".
 */
package app.settings;

import android.telephony.PhoneNumberUtils;

import java.util.Locale;

public class DeviceInfo {

    /** Formats the number for the default locale's country; returns it as given where that fails. */
    public static String formatNumber(String number) {
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted == null ? number : formatted;
    }
}
