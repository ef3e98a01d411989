/*
 * Static helpers shared by the screens: reading and toggling rows of the zuowen table in data.db3
 * under the app's files directory, turning row cursors into WenyanwenData lists, decoding percent
 * escapes and stripping HTML from stored text, and launching store, mail and browser intents. Each
 * helper that queries the table opens its own SQLiteDatabase on the same path. A cursor-returning
 * helper hands the open cursor to the caller, who must close it. showAd decides whether ads show
 * from a timestamp kept in MyPreferences.
 */
package com.gallevia.gaozhongshici;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Tools {
    /**
     * Recipient address used by sendEmail.
     */
    public static final String emailAddress = "feedback@example.com";
    public static final String privacy = "https://privacy.example/policy";

    public static String admobId = "ca-app-pub-0000000000000000~0000000000";

    /**
     * Decodes escape-style text: "%uXXXX" becomes the char with that four-hex-digit code, "%XX"
     * the char with that two-hex-digit code, and everything else is copied unchanged. Each loop
     * pass either decodes one escape starting at i or copies the run up to the next '%' or the
     * end. For "%u0041x%42" it appends 'A' (i=6), then "x" (i=7), then 'B' (i=10) and returns
     * "AxB". Every '%' must be followed by enough hex digits, otherwise substring or parseInt
     * throws.
     */
    public static String changeStr(String str) {
        StringBuffer bf = new StringBuffer();
        bf.ensureCapacity(str.length());
        int i = 0;
        char percent = '%';
        char unicodeMark = 'u';
        int percentIndex = 0;
        int nextChar = 0;
        while (i < str.length()) {
            // Because the search starts at i, a match equal to i means an escape begins exactly
            // here.
            percentIndex = str.indexOf(percent, i);
            if (percentIndex == i) {//当匹配到%时开始判断
                nextChar = str.charAt(percentIndex + 1);
                if (nextChar == unicodeMark) {
                    bf.append((char) Integer.parseInt(str.substring(percentIndex + 2, percentIndex + 6), 16));
                    i = percentIndex + 6;
                } else {
                    bf.append((char) Integer.parseInt(str.substring(percentIndex + 1, percentIndex + 3), 16));
                    i = percentIndex + 3;
                }
            } else {
                if (percentIndex == -1) {//如果残余字符串中没有%，那就不需要转码，直接追加在bf后面
                    bf.append(str.substring(i));
                    i = str.length();
                } else {
                    bf.append(str.substring(i, percentIndex));//找到%之前的字符串，不需要转码，直接追加到bf后面
                    i = percentIndex;

                }

            }
        }
        return bf.toString();
    }

    /**
     * Returns an open cursor on rows whose type equals id, already on the first row if there is
     * one; the caller closes it.
     */
    public static Cursor searchCursorByTypeId(Context context, int id) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/data.db3", null);
        Cursor cursor = db.rawQuery("select * from  zuowen  WHERE   type =" + id, null);
        cursor.moveToFirst();
        return cursor;

    }

    /**
     * Opens the same file as the other helpers and creates it if it is absent; the caller closes
     * the returned database.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        return SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/data.db3", null);
    }

    /**
     * Reads every row into a WenyanwenData, then closes both cursor and database; an empty table
     * gives an empty list. moveToFirst is needed because a new cursor starts before the first row.
     */
    public static List<WenyanwenData> getAllTitle(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/data.db3", null);
        List<WenyanwenData> list = new ArrayList<>();
        Cursor c = db.rawQuery("select * from  zuowen ", null);
        c.moveToFirst();
        // Advancing once per pass for getCount passes visits each row exactly once.
        for (int i = 0; i < c.getCount(); i++) {
            WenyanwenData data = new WenyanwenData(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("author")), c.getString(c.getColumnIndex("content")), c.getString(c.getColumnIndex("yiwen")), c.getString(c.getColumnIndex("zhushi")), c.getString(c.getColumnIndex("jianshang")),
                    c.getString(c.getColumnIndex("beijing")), c.getString(c.getColumnIndex("zuozhe")));
            list.add(data);
            c.moveToNext();
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        db.close();
        return list;

    }

    /**
     * Converts all rows starting from the first, whatever the cursor's current position, and
     * leaves the cursor open for the caller.
     */
    public static List<WenyanwenData> getDataByCursor(Cursor cursor) {
        List<WenyanwenData> list = new ArrayList<>();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            WenyanwenData data = new WenyanwenData(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("author")), cursor.getString(cursor.getColumnIndex("content")), cursor.getString(cursor.getColumnIndex("yiwen")), cursor.getString(cursor.getColumnIndex("zhushi")), cursor.getString(cursor.getColumnIndex("jianshang")),
                    cursor.getString(cursor.getColumnIndex("beijing")), cursor.getString(cursor.getColumnIndex("zuozhe")));
            list.add(data);
            cursor.moveToNext();
        }
        return list;
    }

    /**
     * Same conversion as getDataByCursor, but it closes the cursor, so the caller must not use it
     * afterward.
     */
    public static List<WenyanwenData> getAllFavorite(Cursor c) {
        List<WenyanwenData> list = new ArrayList<>();
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            WenyanwenData data = new WenyanwenData(c.getInt(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("author")), c.getString(c.getColumnIndex("content")), c.getString(c.getColumnIndex("yiwen")), c.getString(c.getColumnIndex("zhushi")), c.getString(c.getColumnIndex("jianshang")),
                    c.getString(c.getColumnIndex("beijing")), c.getString(c.getColumnIndex("zuozhe")));
            list.add(data);
            c.moveToNext();
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return list;
    }

    /**
     * The cursor is positioned on the matching row, if one exists. That row is already read into
     * the cursor, so the database is closed here; the caller closes the cursor.
     */
    public static Cursor searchCursorById(Context context, int id) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/data.db3", null);
        Cursor cursor = db.rawQuery("select * from  zuowen  WHERE  _id =" + id, null);
        cursor.moveToFirst();
        db.close();
        return cursor;

    }

    /**
     * Binds age as a query argument. The cursor is not moved, so the caller must move it before
     * reading any column.
     */
    public static Cursor searchCursorByAge(Context context, String age) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/data.db3", null);

        return db.rawQuery("select * from  zuowen  WHERE  age = ?", new String[]{age});
    }

    /**
     * Toggles the favorite flag of row id: 0 becomes 1 and any other value becomes 0, and img is
     * switched to match. The icon is chosen from the value read here, so it shows the flag the row
     * is being given.
     */
    public static void updateFavorite(int id, ImageView img, Context context) {

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/data.db3", null);
        Cursor c = db.rawQuery("select * from  zuowen  WHERE   _id =" + id, null);
        c.moveToFirst();
        ContentValues values = new ContentValues();
        if (c.getInt(c.getColumnIndex("favorite")) == 0) {
            values.put("favorite", 1);
            img.setImageResource(R.drawable.menu_favorited);
        } else {
            values.put("favorite", 0);
            img.setImageResource(R.drawable.menu_no_favorite);
        }
        // Built from the int id, so no selection arguments are passed.
        String where = " _id =" + id;
        db.update("zuowen", values, where, null);
        if (c.isClosed() || c == null) {
            return;
        }
        c.close();
        db.close();


    }

    /**
     * Prefixes a five-space indent and turns each paragraph tag into two line breaks followed by
     * the same indent. In each replacement the backslash escapes the newline after it, so a plain
     * newline is inserted. "<p><p>" is replaced first so a doubled tag gives one break, and "<p>"
     * followed by two full-width spaces is replaced before bare "<p>" so those spaces are dropped
     * and not left after the new indent.
     */
    public static String replaceCharacters(String str) {
        String localStr = "     " + str;
        if (localStr != null) {

            return localStr.replaceAll("<p><p>", "\\\n\\\n     ").replaceAll("<p>　　", "\\\n\\\n     ").replaceAll("<p>", "\\\n\\\n     ");
        }
        return null;
    }

    /**
     * Strips the listed tag variants and entities and returns null for null. The patterns are
     * regexes applied in order: "<p>" becomes six spaces and "</p>" two newlines; "<br/><br/>" is
     * handled before "<br/>" so a pair gives two newlines instead of four; the curly-quote
     * entities become a straight quote with a space on each side; "&lt;" becomes "<". In the
     * replacements a backslash only escapes the character after it.
     */
    public static String replaceCharacter(String str) {
        if (str != null) {

            return str.replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\"></p>", "")
                    .replaceAll("<p>", "      ").replaceAll("</p>", "\\\n\\\n").replaceAll("<P>", "      ").replaceAll("</P>", "\\\n\\\n")
                    .replaceAll("&mdash;", "-").replaceAll("&lsquo;", " \\\" ").replaceAll("&rsquo;", " \\\" ")
                    .replaceAll("<pstyle=\"text-align:center\"align=\"center\">", "").replaceAll("<o:p></o:p>", "")
                    .replaceAll("<pstyle=\"text-align:right\">", "").replaceAll("<br/><br/>", "\\\n\\\n")
                    .replaceAll("<BR>", "\\\n").replaceAll("<p/>", "")
                    .replaceAll("<pstyle=\"text-align:center\">E度网专稿未经允许不得转载", "").replaceAll("<pstyle=\"text-align:center\">", "")
                    .replaceAll("<br/>", "\\\n\\\n")
                    .replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\">", "").replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\">", "")
                    .replaceAll("<pstyle=\"text-align:right;\">", "").replaceAll("&lt;", "\\<");
        }
        return null;
    }


    /**
     * Returns an open cursor on rows with favorite = 1, positioned on the first; it has the
     * columns getAllFavorite reads.
     */
    public static Cursor getFavoriteCursor(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + "/data.db3", null);
        Cursor cursor = db.rawQuery("select * from  zuowen  WHERE  favorite = 1", null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Opens the store page for packageName. NEW_TASK lets a non-Activity context start it, and any
     * failure, such as no app handling market URIs, is only printed.
     */
    public static void rateMarketApp(String packageName, Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the application label from its string resource. It returns null when lookup fails,
     * for example when labelRes is 0.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int stringRes = packageInfo.applicationInfo.labelRes;

            return context.getResources().getString(stringRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The app name is both the
     * subject and the chooser title and is null if getAppName fails.
     */
    public static void sendEmail(Activity activity) {
        String subject = getAppName(activity);
        Uri uri = Uri.parse("mailto:" + Tools.emailAddress);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, subject));

    }

    /**
     * Opens a fixed privacy web page in whatever app handles VIEW on https; startActivity is not
     * wrapped in a try here.
     */
    public static void goToPrivacyInternet(Activity activity) {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        action.setData(Uri.parse("https://sites.example/privacy"));
        activity.startActivity(action);
    }

    /**
     * The "time" preference holds a timestamp in seconds. With nothing stored, the default 1 makes
     * now - on far above 1800, so ads show. For now = 10000 and on = 9000 the gap is 1000, which
     * is under 1800, so false is returned.
     */
    public static boolean showAd(MyPreferences sharedPreferencesHelper) {
        long now = System.currentTimeMillis() / 1000;
        long on = sharedPreferencesHelper.getLong("time", 1);
        if ((now - on) < 1800) { // paid within the last 30 minutes: no ad
            return false;
        }
        return true;
    }
}
