package com.pelnono.www.myjobmychoices.others;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Helpers shared by the screens: form text, the server's date formats, messages and pictures.
 */
public class Utils {

    /**
     * The server stores date-times in this form, and last dates in DATE.
     */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final String SHOWN = "dd MMM yyyy";

    public static String getStringFromEditText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * Drops single and double quotes, which the server's queries don't take.
     */
    public static String removeQuote(String text) {
        return text.replace("\"", "").replace("'", "");
    }

    public static String currentDateTime() {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date());
    }

    /**
     * A stored date-time as a person reads it, e.g. "2026-12-18 14:07:20" becomes "18 Dec 2026";
     * text in another form is shown as it is.
     */
    public static String dateFormate(String dateTime) {
        try {
            Date date = new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).parse(dateTime);
            return new SimpleDateFormat(SHOWN, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return dateTime;
        }
    }

    /**
     * A stored last date as a person reads it, or "" when it is not a date.
     */
    public static String dateLastApply(String lastDate) {
        try {
            Date date = new SimpleDateFormat(DATE, Locale.ENGLISH).parse(lastDate);
            return new SimpleDateFormat(SHOWN, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the last date is before today, so the opening has expired; the last day itself
     * still counts.
     */
    public static boolean numOfDays(String lastDate) {
        try {
            Date last = new SimpleDateFormat(DATE, Locale.ENGLISH).parse(lastDate);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return last.before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    public static void snackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static String imageName() {
        return "IMG_" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Scales the picture to fit within maxWidth by maxHeight, keeping its proportions.
     */
    public static Bitmap resize(Bitmap picture, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / picture.getWidth(), (float) maxHeight / picture.getHeight());
        int width = Math.max(1, Math.round(picture.getWidth() * scale));
        int height = Math.max(1, Math.round(picture.getHeight() * scale));
        return Bitmap.createScaledBitmap(picture, width, height, true);
    }

    public static byte[] getBytesFromPicture(Bitmap picture) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }
}
