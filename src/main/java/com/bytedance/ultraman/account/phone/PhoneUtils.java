/*
 * Models a phone number as a Gson-serializable value and formats or validates it, with each static
 * method first offering its call to the hotfix PatchProxy and returning the patched result when
 * one is supported. A new PhoneNumber starts with China's country ISO, code 86 and national number
 * 0; setNationalNumber fills in the digits. formatNumber and isValidNumber read the number only
 * through getCountryCode and getNationalNumber.
 */
package com.bytedance.ultraman.account.phone;

import androidx.annotation.NonNull;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class PhoneUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class PhoneNumber implements Serializable {

        @SerializedName("countryIso_")
        private final String countryIso;

        /**
         * Returns a fixed 86 and does not read the countryCode field, so formatting and validation
         * always see 86.
         */
        public int getCountryCode() {
            return 86;
        }

        @SerializedName("countryCode_")

        private final int countryCode;

        public long getNationalNumber() {
            return this.nationalNumber;
        }

        @SerializedName("nationalNumber_")
        private long nationalNumber;

        @SerializedName("rawInput_")
        private final String rawInput;

        public PhoneNumber() {
            this.countryIso = Locale.CHINA.getCountry();
            this.rawInput = "";
            this.countryCode = 86;
            this.nationalNumber = 0;
        }

        /**
         * Returns this so calls chain, e.g. new PhoneNumber().setNationalNumber(13812345678L).
         */
        public PhoneNumber setNationalNumber(long nationalNumber) {
            this.nationalNumber = nationalNumber;
            return this;
        }
    }

    @NonNull
    public static String formatNumber(PhoneNumber phoneNumber) {
        // When a patch handles the call, its result is returned unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 382);
        if (result.isSupported) {
            return (String) result.result;
        } else if (phoneNumber == null) {
            return "";
        } else {
            // Example: national number 13812345678 gives "+86 13812345678"; the long is printed as
            // is, with no separators or leading zeros.
            return "+" + phoneNumber.getCountryCode() + " " + phoneNumber.getNationalNumber();
        }
    }

    public static boolean isValidNumber(@NonNull PhoneNumber phoneNumber) {
        boolean valid = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 381);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (phoneNumber.getCountryCode() == 86) {
            if (String.valueOf(phoneNumber.getNationalNumber()).length() == 11) {
                valid = true;
            }
            return valid;
        } else if (phoneNumber.getCountryCode() == 0 || phoneNumber.getNationalNumber() <= 0) {
            return false;
        } else {
            return true;
        }
    }
}
