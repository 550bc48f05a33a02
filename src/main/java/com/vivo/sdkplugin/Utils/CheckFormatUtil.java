/*
 * Validates text from EditText fields for account names, e-mail, phone numbers, IMEI, passwords
 * and user names. Most checks call loadIndicators, trim the input and measure it, often with
 * computeStringLength, which weighs multi-byte characters as 2. They then show a localized error
 * with the error icon, clear the error, or set the pass icon, and return whether the input is
 * valid. showError mostly decides whether empty or too-short input is shown or silently cleared,
 * while too-long errors are shown either way.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

public class CheckFormatUtil {
    /**
     * Shared by all checks and set only by loadIndicators, so a check that skips that call
     * (checkPhoneNum) uses what an earlier call loaded.
     */
    private static Drawable errorDrawable = null;
    private static Drawable passDrawable = null;
    private static Resources resources = null;
    
    /**
     * Looks up drawable ids by name through MResource and sets each drawable's bounds to its
     * intrinsic size, which setError needs to draw the icon; the latest context's resources
     * replace the earlier ones.
     */
    private static void loadIndicators(Context context) {
    	resources  =  context.getResources();
        errorDrawable = resources.getDrawable(MResource.getIdByName(context, "drawable", "vivo_indicator_input_error"));
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
        passDrawable = resources.getDrawable(MResource.getIdByName(context, "drawable", "vivo_indicator_input_pass"));
        passDrawable.setBounds(0, 0, passDrawable.getIntrinsicWidth(), passDrawable.getIntrinsicHeight());
    }
    
    /**
     * Uses the plain character count, not the weighted one, and valid names are 3 to 50
     * characters. Success sets no pass icon and leaves any earlier error in place.
     */
    public static boolean checkAccountNum(Context context, EditText input, boolean showError) {
    	String trim;
    	boolean z;
    	int length;
    	boolean z2 = false;
    	loadIndicators(context);
    	trim = input.getEditableText().toString().trim();
        length = trim.length();
        // When input is empty and showError is false, control falls to the length < 3 branch,
        // which clears the error instead.
        if (length == 0 && showError) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_account_num_empty_wrong")), errorDrawable);
            z = z2;
        } else if (length > 50) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_account_num_formatmore_wrong")), errorDrawable);
            // Over-long input is cut to its first 50 characters and the cursor moved to the end,
            // but the call still returns false; 53 characters become 50.
            String id = trim.substring(0, 50);
            input.setText(id);
            input.setSelection(id.length());
            z = z2;
        } else if (length < 3) {
            if (showError) {
            	input.setError(resources.getString(MResource.getIdByName(context, 
                		"string", "vivo_account_num_formatless_wrong")), errorDrawable);
            } else {
            	input.setError(null, null);
            }
            z = z2;
        } else {
            z = true;
        }
        return z;
    }
    
    public static boolean checkEmail(Context context, EditText input) {
        boolean z = false;
        loadIndicators(context);
        String email = input.getEditableText().toString().trim();
        int length = 0;
        if (!TextUtils.isEmpty(email)) {
            length = email.length();
        }
        if (length != 0 && length <= 40 && email.contains("@")
                && email.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
        	z = true;
        }
        return z;
    }
    
    /**
     * Caps the weighted length at 50 and shows the too-long error regardless of showError. Empty
     * input with showError false reaches the no-'@' branch and is cleared. Only a full pattern
     * match sets the pass icon and returns true.
     */
    public static boolean checkEmail(Context context, EditText input, boolean showError) {
    	boolean z = false;
        loadIndicators(context);
        String trim = input.getEditableText().toString().trim();
        int computeStringLength = computeStringLength(trim);
        if (computeStringLength == 0 && showError) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_email_empty_wrong")), errorDrawable);
        } else if (computeStringLength > 50) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_email_formatmore_wrong")), errorDrawable);
        } else if (trim.contains("@")) {
            if (!trim.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
                if (showError) {
                	input.setError(resources.getString(MResource.getIdByName(context, 
                    		"string", "vivo_email_format_wrong")), errorDrawable);
                } else {
                	input.setError(null, null);
                }
            } else {
            	input.setError(null, passDrawable);
                z = true;
            }
        } else if (showError) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_email_format_wrong")), errorDrawable);
        } else {
        	input.setError(null, null);
        }
        return z;
    }
    
    /**
     * Accepts any weighted length from 1 to 15, and empty input with showError false also gets the
     * pass icon and returns true. The empty message is the caller's errorStr, not a resource.
     */
    public static boolean checkIMEI(Context context, EditText input, boolean showError, String errorStr) {
        boolean z = false;
        loadIndicators(context);
        int computeStringLength = computeStringLength(input.getEditableText().toString().trim());
        if (computeStringLength == 0 && showError) {
        	input.setError(errorStr, errorDrawable);
        } else if (computeStringLength > 15) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_imei_formatmore_wrong")), errorDrawable);
        } else {
        	input.setError(null, passDrawable);
            z = true;
        }
        return z;
    }
    
    public static boolean checkMobileNumber(Context context, EditText input) {
        boolean z = false;
        loadIndicators(context);
        String trim = input.getEditableText().toString().trim();
        int computeStringLength = computeStringLength(trim);
        // A multi-byte char weighs 2, so weighted length 11 can hold fewer chars; only 11 digits
        // pass.
        if (computeStringLength == 11 && trim.startsWith("1")) {
            int i = 0;
            for (int i2 = 0; i2 < trim.length(); i2++) {
                char charAt = trim.charAt(i2);
                if (charAt >= '0' && charAt <= '9') {
                    i++;
                }
            }
            // For example, "1380013800a" weighs 11 but has only 10 digits, so it fails.
            z = i == computeStringLength;
        }
        return z;
    }
    
    /**
     * Same rule as the two-argument form, but it also updates the field. Empty or malformed input
     * shows an error only when showError is set and is otherwise cleared, and a valid number gets
     * the pass icon.
     */
    public static boolean checkMobileNumber(Context context, EditText input, boolean showError) {
        loadIndicators(context);
        String trim = input.getEditableText().toString().trim();
        int computeStringLength = computeStringLength(trim);
        boolean z = false;
        if (computeStringLength == 0) {
            if (showError) {
            	input.setError(resources.getString(MResource.getIdByName(context, 
                		"string", "vivo_phone_num_empty_wrong")), errorDrawable);
            } else {
            	input.setError(null, null);
            }
        } else if (computeStringLength == 11 && trim.startsWith("1")) {
            int i = 0;
            for (int i2 = 0; i2 < trim.length(); i2++) {
                char charAt = trim.charAt(i2);
                if (charAt >= '0' && charAt <= '9') {
                    i++;
                }
            }
            if (i != computeStringLength) {
                if (showError) {
                    input.setError(resources.getString(MResource.getIdByName(context, 
                    		"string", "vivo_phone_num_format_wrong")), errorDrawable);
                } else {
                	input.setError(null, null);
                }
                
            } else {
                input.setError(null, passDrawable);
                z = true;
            }
        } else if (showError) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_phone_num_format_wrong")), errorDrawable);
        } else {
        	input.setError(null, null);
        }
        return z;
    }
    
    /**
     * Weighted length must be 6 to 16; four ASCII letters plus one Chinese character weigh 6 and
     * pass. Success sets no pass icon, and empty input with showError false falls into the
     * too-short branch and is cleared.
     */
    public static boolean checkPassword(Context context, EditText input, boolean showError) {
        boolean z = false;
        loadIndicators(context);
        int computeStringLength = computeStringLength(input.getEditableText().toString().trim());
        if (computeStringLength == 0 && showError) {
            input.setError(resources
                    .getString(MResource.getIdByName(context,
                    		"string", "vivo_password_empty_wrong")), errorDrawable);
        } else if (computeStringLength > 16) {
        	input.setError(resources
                    .getString(MResource.getIdByName(context,
                    		"string", "vivo_password_formatmore_wrong")), errorDrawable);
        } else if (computeStringLength < 6) {
        	if (showError) {
            	input.setError(resources
                        .getString(MResource.getIdByName(context,
                        		"string", "vivo_password_formatless_wrong")), errorDrawable);
            } else {
            	input.setError(null, null);
            }
        } else {
            z = true;
        }
        return z;
    }
    
    /**
     * Routes by content: text with '@' goes to the three-argument checkEmail and anything else to
     * the three-argument checkMobileNumber, so any non-empty value without '@' is judged as a
     * phone number. Empty input with showError false goes to checkMobileNumber, which clears the
     * error and returns false.
     */
    public static boolean checkPhoneEmail(Context context, EditText input, boolean showError) {
        loadIndicators(context);
    	boolean z = false;
        String trim = input.getEditableText().toString().trim();
        if (computeStringLength(trim) == 0 && showError) {
        	input.setError(resources
                    .getString(MResource.getIdByName(context,
                    		"string", "vivo_username_empty_wrong")), errorDrawable);
        } else if (trim.contains("@")) {
            z = checkEmail(context, input, showError);
        } else {
            z = checkMobileNumber(context, input, showError);
        }
        return z;
    }

    /**
     * Requires a weighted length of exactly 11 without checking for digits or a leading 1. It does
     * not call loadIndicators, so another check must have run first to set the resources and
     * drawables. Empty input leaves the error untouched when showError is false.
     */
    public static boolean checkPhoneNum(Context context, EditText input, boolean showError) {
        boolean z = false;
        int computeStringLength = computeStringLength(input.getEditableText().toString().trim());
        if (computeStringLength == 0) {
            if (showError) {
            	input.setError(resources.getString(MResource.getIdByName(context, 
                		"string", "vivo_phone_num_empty_wrong")), errorDrawable);
            }
        } else if (computeStringLength < 11) {
            if (showError) {
            	input.setError(resources.getString(MResource.getIdByName(context, 
                		"string", "vivo_phone_num_format_wrong")), errorDrawable);
            } else {
            	input.setError(null, null);
            }
        } else if (computeStringLength > 11) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_phone_num_format_wrong")), errorDrawable);
        } else {
        	input.setError(null, passDrawable);
            z = true;
        }
        return z;
    }
    
    /**
     * Silent check that passes only 6 to 16 ASCII letters or digits; it logs the trimmed length.
     */
    public static boolean checkPwd(Context context, EditText input) {
        boolean z = false;
        String pwd = input.getEditableText().toString().trim();
        VivoLog.e("---------------pwd length: " + pwd.length());
        if (Pattern.compile("[a-zA-Z0-9]{6,16}").matcher(pwd).matches()) {
            z = true;
        }
        return z;
    }
    
    /**
     * Registration rule: weighted length 1 to 16, printable ASCII only, and at least 6 characters.
     */
    public static boolean checkRegisterPassword(Context context, EditText input, boolean showError) {
    	boolean z = false;
    	loadIndicators(context);
        String trim = input.getEditableText().toString().trim();
        int computeStringLength = computeStringLength(trim);
        if (computeStringLength == 0) {
            if (showError) {
            	input.setError(resources
                        .getString(MResource.getIdByName(context,
                        		"string", "vivo_password_empty_wrong")), errorDrawable);
            }
        } else if (computeStringLength > 16) {
        	input.setError(resources
                    .getString(MResource.getIdByName(context,
                    		"string", "vivo_password_formatmore_wrong")), errorDrawable);
        } else {
            // The loop runs to the weighted length yet stays inside the string, because the first
            // character above 0x7F returns before the index can pass the real length; "ab中" weighs
            // 4 but stops at index 2.
            for (int i = 0; i < computeStringLength; i++) {
                char charAt = trim.charAt(i);
                // Rejects spaces and control characters inside the text (trim removes them only at
                // the ends) and anything above 0x7F, showing the format error even when showError
                // is false.
                if (charAt <= ' ' || charAt > '\u007f') {
                	input.setError(resources
                            .getString(MResource.getIdByName(context,
                            		"string", "vivo_password_format_wrong")), errorDrawable);
                    return z;
                }
            }
            if (computeStringLength < 6) {
                if (showError) {
                	input.setError(resources
                            .getString(MResource.getIdByName(context,
                            		"string", "vivo_password_formatless_wrong")), errorDrawable);
                } else {
                	input.setError(null, null);
                }
            } else {
            	input.setError(null, passDrawable);
                z = true;
            }
        }
        return z;
    }
      
    /**
     * Same rule as checkIMEI, including the reused too-long message and passing empty input when
     * showError is false.
     */
    public static boolean checkSubAccountRename(Context context, EditText input, boolean showError, String errorStr) {
        boolean z = false;
        loadIndicators(context);
        int computeStringLength = computeStringLength(input.getEditableText().toString().trim());
        if (computeStringLength == 0 && showError) {
        	input.setError(errorStr, errorDrawable);
        } else if (computeStringLength > 15) {
        	input.setError(resources.getString(MResource.getIdByName(context, 
            		"string", "vivo_imei_formatmore_wrong")), errorDrawable);
        } else {
        	input.setError(null, passDrawable);
            z = true;
        }
        return z;
    }
    
    /**
     * A user name needs a weighted length of 3 to 15. Its first character must be an ASCII letter,
     * a digit or fall in the '一'..'龟' range, later characters may also be '_', and it must not be
     * all digits. The result starts as valid, and each failure either returns or clears it.
     */
    public static boolean checkUserName(Context context, EditText input, boolean showError) {
    	boolean z = true;
    	loadIndicators(context);
        String trim = input.getEditableText().toString().trim();
        int computeStringLength = computeStringLength(trim);
        // Length is checked before characters, so eight CJK characters (weight 16) fail here.
        if (computeStringLength > 15) {
        	input.setError(resources
                    .getString(MResource.getIdByName(context,
                    		"string", "vivo_username_format_wrong")), errorDrawable);
            z = false;
        } else {
            int length = trim.length();
            int i = 0;
            for (int i2 = 0; i2 < length; i2++) {
                char charAt = trim.charAt(i2);
                if (i2 == 0) {
                    if ((charAt < 'a' || charAt > 'z') && ((charAt < 'A' || charAt > 'Z') && ((charAt < '0' || charAt > '9') && (charAt < '一' || charAt > '龟')))) {
                    	input.setError(resources
                                .getString(MResource.getIdByName(context,
                                		"string", "vivo_username_format_wrong")), errorDrawable);
                        return false;
                    }
                } else if ((charAt < 'a' || charAt > 'z') && ((charAt < '0' || charAt > '9') && (charAt < 'A' || charAt > 'Z') && charAt != '_' && (charAt < '一' || charAt > '龟'))) {
                	input.setError(resources
                            .getString(MResource.getIdByName(context,
                            		"string", "vivo_username_format_wrong")), errorDrawable);
                    return false;
                }
                // The digit count feeds the pure-number test below; empty input has 0 digits out
                // of 0 characters and so is rejected as all digits.
                if (charAt >= '0' && charAt <= '9') {
                    i++;
                }
            }
            if (i == length) {
                if (showError) {
                	input.setError(resources
                            .getString(MResource.getIdByName(context,
                            		"string", "vivo_username_pure_num_wrong")), errorDrawable);
                } else {
                	input.setError(null, null);
                }
                z = false;
            } else if (computeStringLength < 3) {
                if (showError) {
                	input.setError(resources
                            .getString(MResource.getIdByName(context,
                            		"string", "vivo_username_format_wrong")), errorDrawable);
                } else {
                	input.setError(null, null);
                }
                z = false;
            } else {
            	input.setError(null, passDrawable);
            }
        }
        return z;
	}
    
    /**
     * Only checks that every character is an ASCII digit, with no length limit, so empty input
     * returns true; it logs the trimmed length.
     */
    public static boolean checkVerifyNum(Context context, EditText input) {
        boolean z = false;
        String pwd = input.getEditableText().toString().trim();
        VivoLog.e("---------------verifyNum length: " + pwd.length());
        int length = pwd.length();
        for (int i = 0; i < length; i++) {
            char charAt = pwd.charAt(i);
            if (charAt < '0' || charAt > '9') {
                return z;
            }
        }
        z = true;
        return z;
    }
    
    /**
     * Only tests for emptiness. Empty input with showError set shows errorStr and returns false;
     * anything else, including empty input with showError false, gets the pass icon and true.
     */
    public static boolean checksize(Context context, EditText input, boolean showError, String errorStr) {
        loadIndicators(context);
    	boolean z = true;
        if (computeStringLength(input.getEditableText().toString().trim()) == 0 && showError) {
        	input.setError(errorStr, errorDrawable);
            z = false;
        } else {
        	input.setError(null, passDrawable);
        }
        return z;
    }
    
    // Single-byte characters count as 1, all others as 2
    public static int computeStringLength(CharSequence chars) {
        int i = 0;
        // Null input weighs 0.
        if (chars != null) {
            int length = chars.length();
            int i2 = 0;
            while (i2 < length) {
                // Each character is encoded alone with the platform default charset (UTF-8 on
                // Android), so "ab中" weighs 1+1+2 = 4.
                if (String.valueOf(chars.charAt(i2)).getBytes().length == 1) {
                    i++;
                } else {
                    i += 2;
                }
                i2++;
            }
        }
        return i;
    }
    
    /**
     * Unlike checkEmail there is no length cap; null gives length 0 from computeStringLength and
     * returns false before email is read.
     */
    public static boolean isEmail(String email) {
    	boolean z = false;
    	int length = computeStringLength(email);
    	if (length != 0 && email.contains("@")
    	        && email.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")) {
        	z = true;
        }
    	return z;
    }
    
    /**
     * True when every character is an ASCII digit, so an empty string counts as all digits.
     */
    public static boolean isPureNum(String str) {
    	int length = str.length();
        int i = 0;
        char charAt;
        for (int i2 = 0; i2 < length; i2++) {
            charAt = str.charAt(i2);			
            if (charAt >= '0' && charAt <= '9') {
                i++;
            }
        }
        return i == length;
    }
}
