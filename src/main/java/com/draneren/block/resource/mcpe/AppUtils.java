/*
 * Static helpers used across the app: random integers, dp and pixel conversion, screen size,
 * thousands-separator formatting, dialogs and toasts, Play Store links, sharing, and logging. The
 * dialog and toast helpers go through `runOnUiThread`, so callers on any thread can use them.
 * `logMessage` and `logInfo` write only when `AppConfig.loggingEnabled` is on. `logMessage` tags
 * each line with the calling class, method and line taken from a stack trace. `logException`
 * writes through `logMessage`, so it follows the same switch.
 */
package com.draneren.block.resource.mcpe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Random;

public class AppUtils {

    public static int randomInt(int minVal, int maxVal) {
        Random random = new Random();
        // Both bounds are inclusive: `randomInt(3, 5)` is `nextInt(3) + 3`, giving 3, 4 or 5. A
        // `maxVal` below `minVal` makes the bound zero or negative, and `nextInt` throws.
        return random.nextInt((maxVal - minVal) + 1) + minVal;
    }

    public static int dpToPx(Activity activity, int val) {
        Resources r = activity.getResources();
        // `applyDimension` multiplies by the display density and the cast truncates: 10 dp at
        // density 1.5 gives 15 px, and 3 dp gives 4 (from 4.5).
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                val,
                r.getDisplayMetrics()
        );
        return px;
    }

    public static int pxToDp(Activity activity, int px) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The division truncates toward zero: 100 px at density 3 gives 33 dp.
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        w.getDefaultDisplay().getMetrics(metrics);

        size.x = metrics.widthPixels;
        size.y = metrics.heightPixels;

        return size;
    }

    public static Point getScreenSizeDp(Activity activity) {
        Point size = new Point();
        WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();

        w.getDefaultDisplay().getMetrics(metrics);

        // Each pixel dimension goes through `pxToDp`, so both values are truncated the same way.
        size.x = pxToDp(activity, metrics.widthPixels);
        size.y = pxToDp(activity, metrics.heightPixels);

        return size;
    }
    
    public static String formatNumber(int number) {
        return addThousandsSeparator("" + number);
    }

    /**
     * Splits off the last three characters and recurses on the rest: "1234567" gives "1234" and
     * "567", "1234" becomes "1,234", and the result is "1,234,567". Strings of three or fewer
     * characters come back unchanged. "-123" splits into "-" and "123". `parseInt` throws on "-",
     * the exception is logged, and the input is returned as is; any non-numeric leading part
     * behaves the same way.
     */
    public static String addThousandsSeparator(String number) {
        try {
            if (number.length() > 3) {
                String s1 = number.substring(0, number.length() - 3);
                String s2 = number.substring(number.length() - 3);

                return (s1.length() > 0 ? formatNumber(Integer.parseInt(s1)) : "")
                        + "," + s2;
            }
        } catch (Exception ex) {
            logException(ex);
        }
        return number;
    }

    public static void showMessage(Activity activity, String title, String message) {
        showOkDialog(activity, title, message, false, null);
    }

    public static void showOkDialog(final Activity activity, final String title, final String message, final boolean cancelable,
                                    final DialogInterface.OnClickListener onClickListener) {
        try {
            // Off the UI thread, `run` executes later, so exceptions raised while building the
            // dialog are not caught by this try.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(message);
                    dialogBuilder.setCancelable(cancelable);
                    // A null listener still gives an Ok button, which only dismisses the dialog.
                    dialogBuilder.setPositiveButton("Ok", onClickListener);
                    dialogBuilder.show();
                }
            });
        } catch (Exception ex) {
            logMessage("ShowOkDialog LogEx: " + ex.getMessage(), true);
        }
    }

    public static void showOkCancelDialog(final Activity activity, final String title, final String message, final boolean cancelable,
                                          final DialogInterface.OnClickListener onOkClickListener,
                                          final DialogInterface.OnClickListener onCancelClickListener) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle(title);
                    dialogBuilder.setMessage(message);
                    dialogBuilder.setCancelable(cancelable);

                    dialogBuilder.setPositiveButton("Ok", onOkClickListener);
                    dialogBuilder.setNegativeButton("Cancel", onCancelClickListener);

                    dialogBuilder.show();
                }
            });
        } catch (Exception ex) {
            logMessage("ShowOkCancelDialog LogEx: " + ex.getMessage(), true);
        }
    }

    public static void showToast(final Activity activity, final String message, final boolean longDuration) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, message,
                            longDuration
                                    ? Toast.LENGTH_LONG
                                    : Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            AppUtils.logMessage("ShowToast LogEx: " + ex.getMessage(), true);
        }
    }

    public static void openMarket(Context context, String packageName) {
        try {
            // The `market:` scheme opens the Play Store app. When no activity can handle it, the
            // same id is opened as a web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void logException(Exception ex) {
        // Only the exception message is logged, between two marker lines, with no stack trace.
        AppUtils.logMessage("@@@ LogEx @@@", true);
        AppUtils.logMessage(ex.getMessage(), true);
        AppUtils.logMessage("@@@ LogEx @@@", true);
    }

    public static void logInfo(String line) {
        if (AppConfig.loggingEnabled) {
            Log.i("@@@", "@ " + line);
        }
    }

    public static void logMessage(String line, boolean isError) {
        if (AppConfig.loggingEnabled) {
            // Frame 1 of a fresh stack trace is the direct caller of `logMessage`, so the tag
            // names that method and line. When `logException` is the caller, the tag names
            // `logException` rather than its own caller.
            int lineNumber = new Exception().getStackTrace()[1].getLineNumber();
            String funcName = new Exception().getStackTrace()[1].getMethodName();
            String className = new Exception().getStackTrace()[1].getClassName();
            if (isError) {
                Log.e(className + "." + funcName + "():" + lineNumber, "@@@ " + line);
            } else {
                Log.d(className + "." + funcName + "():" + lineNumber, "@@@ " + line);
            }

        }
    }

    public static void shareApp(Activity activity, String title, String message) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("*/*");

            String shareBody = "http://play.google.com/store/apps/details?id=" + activity.getApplicationInfo().packageName;
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message + "\nCheck out here: \n" + shareBody);
            activity.startActivity(Intent.createChooser(sharingIntent, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void rateApp(Activity activity) {
        long millis = System.currentTimeMillis();
        String name = activity.getApplicationInfo().packageName + "&time=" + millis;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + name)));
        }
    }
}
