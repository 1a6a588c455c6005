/*
 * Runs as one Robolectric test that launches the app and then replays a script of steps against
 * it. Each step is a tap by view id, a wait that advances the fake main-looper clock, or a
 * reflective call to a static SDKMgr method. After launch and after each step, report runs posted
 * work, brings up newly started activities, drops finished ones and prints visible texts, dialogs,
 * the newest toast and new log lines. The activities list keeps start order, and its last entry
 * counts as the front window. Counters make sure each toast and log line is printed only once.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.SDKMgr;
import sdk.SplashActivity;

/**
 * The phone's part, with Robolectric as the host: launches sdk.SplashActivity, then runs the lines of
 * the file named by -Dsteps (tap NAME, wait MS, or an SDKMgr call such as showToast("hi")) and
 * prints what the app shows after each. Started by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /**
     * The method name, then everything inside the outer parentheses. The greedy .* keeps
     * parentheses that appear inside string arguments.
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)\\((.*)\\)");
    /**
     * Log tags from the host framework, left out of the printed logs.
     */
    private static final List<String> HOST_TAGS = List.of("LifecycleMonitor", "OverlayConfig", "WindowOnBackDispatcher");
    /**
     * Matches a quoted string with backslash escapes, a decimal with a dot, or an integer, tried
     * in that order so 1.5 is not split in two. For example, showNative("", "icon", 0, 120, 5)
     * yields String, String, int, int, int.
     */
    private static final Pattern ARG = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|(-?\\d+\\.\\d*)|(-?\\d+)");

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Index of the next unprinted entry in ShadowLog's list.
     */
    private int logsSeen;
    /**
     * Toast count at the last report, so a toast is printed only when the count has grown.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        System.out.println("> launch");
        // setup drives the activity through create, start and resume.
        activities.add(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        report();
        String steps = System.getProperty("steps");
        // Without -Dsteps, only the launch report is printed.
        if (steps == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(steps))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("tap ")) {
                tap(line.substring(4).trim());
            } else if (line.startsWith("wait ")) {
                // idleFor advances the fake clock and runs delayed posts that fall due. For
                // example, showNative with a time of 5 needs a wait of 5000 before its auto-close
                // runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(line.substring(5).trim())));
            } else {
                call(line);
            }
            report();
        }
    }

    private void tap(String name) {
        // Looks in the app's ids first and then in the platform's, such as android's button1 on
        // system dialogs. An unknown name stays 0 and fails the view lookup.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        Dialog dialog = frontDialog();
        // The topmost showing dialog takes precedence over the front activity.
        View view = dialog != null ? dialog.findViewById(id) : front().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " in the front window");
        }
        view.performClick();
    }

    private void call(String line) throws Exception {
        Matcher call = CALL.matcher(line);
        if (!call.matches()) {
            throw new IllegalArgumentException("not a step: " + line);
        }
        List<Object> args = new ArrayList<>();
        List<Class<?>> types = new ArrayList<>();
        Matcher arg = ARG.matcher(call.group(2));
        while (arg.find()) {
            if (arg.group(1) != null) {
                // Replaces each backslash-and-character pair with the character, so an escaped
                // quote becomes a quote.
                args.add(arg.group(1).replaceAll("\\\\(.)", "$1"));
                types.add(String.class);
            } else if (arg.group(2) != null) {
                args.add(Double.parseDouble(arg.group(2)));
                types.add(double.class);
            } else {
                args.add(Integer.parseInt(arg.group(3)));
                types.add(int.class);
            }
        }
        // getMethod needs exact parameter types, so an argument written as 5 cannot match a double
        // parameter, and the lookup throws NoSuchMethodException.
        Method method = SDKMgr.class.getMethod(call.group(1), types.toArray(new Class<?>[0]));
        // A null receiver works only for static methods.
        Object result = method.invoke(null, args.toArray());
        if (method.getReturnType() != void.class) {
            System.out.println("  returns: " + result);
        }
    }

    /** Lets posted work run, starts what was started, drops what finished, then prints the screen. */
    private void report() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Loops because an activity set up here may start another one in turn.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            // Implicit intents are printed, not launched.
            if (started.getComponent() == null) {
                System.out.println("  intent: " + started);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                activities.add(Robolectric.buildActivity(type, started).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // Idles after each setup so work it posted runs before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Finishing activities are taken through pause, stop and destroy, then dropped, so front()
        // never returns one of them.
        activities.removeIf(controller -> {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                return true;
            }
            return false;
        });
        System.out.println("  activity: " + (activities.isEmpty() ? "none" : front().getClass().getName()));
        if (!activities.isEmpty()) {
            printTexts(front().getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // Only the newest toast's text is printed, even if several were shown since the last
        // report.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            if (!HOST_TAGS.contains(logs.get(logsSeen).tag)) {
                System.out.println("  log: " + logs.get(logsSeen).tag + ": " + logs.get(logsSeen).msg);
            }
        }
    }

    private void printTexts(View view) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            String url = web.getLastLoadedUrl();
            // Prints the last loaded URL, or else the data from loadDataWithBaseURL, or else "".
            System.out.println("  webview: " + (url != null ? url : web.getLastLoadDataWithBaseURL() == null ? "" : web.getLastLoadDataWithBaseURL().data));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private Activity front() {
        // Throws on an empty list, so callers check isEmpty first.
        return activities.get(activities.size() - 1).get();
    }

    private Dialog frontDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back, so the last one shown that is still open wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }
}
