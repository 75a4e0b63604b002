/*
 * The phone's stand-in for running the app under Robolectric; it is not part of the app.
 *
 * It starts the launcher activity with the app's manifest and resources (or with a MIDI file as a
 * file manager would), plays the media player's part, reads the user's actions from standard
 * input, one a line, and after each prints what the screen shows. See README.md, "Start the app".
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import com.android.internal.view.menu.MenuBuilder;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import javax.sound.midi.MidiSystem;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.PhoneSurfaceView.class)
public class Device {

    /** Runs the session; an argument is a MIDI file to open. */
    public static void main(String[] args) {
        if (args.length > 0)
            System.setProperty("device.open", args[0]);
        Result r = new JUnitCore().run(Device.class);
        for (Failure f : r.getFailures())
            System.out.println("device failed: " + f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, with the intent that started it. */
    static class Task {
        ActivityController<? extends Activity> c;
        Intent intent;
        boolean forResult;
        Activity a() { return c.get(); }
    }

    final Deque<Task> stack = new ArrayDeque<>();
    final Map<Activity, MenuBuilder> menus = new HashMap<>();
    final Map<String, Integer> fdLengths = new ConcurrentHashMap<>();
    MenuBuilder openMenu;
    Context app;
    String pkg;
    BufferedReader in;
    int toastsSeen;
    volatile boolean over;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        // A touch screen: the windows start in touch mode.
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        // The media player: durations come from the MIDI data behind each source.
        DataSource.setFileDescriptorTransform(this::fdKey);
        ShadowMediaPlayer.setMediaInfoProvider(this::mediaInfo);
        // As the phone's runtime does, report what a thread of the app leaves uncaught.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("device: FATAL EXCEPTION in thread \"" + thread.getName() + "\" (a phone stops the app here)");
            report(e);
        });
        in = new BufferedReader(new InputStreamReader(System.in));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (!over)
                System.out.println("device: the app ended its process (System.exit)");
        }));
        try {
            session();
        } finally {
            over = true;
        }
    }

    void session() throws Exception {
        String first = null, open = System.getProperty("device.open");
        if (open == null) {
            for (int i = 0; i < 50 && System.in.available() == 0; i++)
                Thread.sleep(10);
            if (System.in.available() > 0)
                first = in.readLine();
            if (first != null && first.trim().startsWith("open ")) {
                open = first.trim().substring(5).trim();
                first = null;
            }
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(pkg);
        Intent start = open != null ? viewIntent(open) : launcher != null ? launcher
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(pkg, pkg + ".PCSPianoInstructorActivity");
        System.out.println("device: starting " + describe(start));
        act(() -> launch(start, false));
        settle();
        if (stack.isEmpty()) {
            System.out.println("device: the app did not start");
            return;
        }
        act(this::print);
        for (String line = first != null ? first : in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            System.out.println("> " + line);
            if (line.equals("quit"))
                break;
            String cmd = line.split("\\s+")[0], arg = line.substring(cmd.length()).trim();
            MenuBuilder menu = openMenu;
            openMenu = null;
            act(() -> action(cmd, arg, menu));
            settle();
            if (stack.isEmpty()) {
                System.out.println("device: the app ended");
                break;
            }
            act(this::print);
        }
    }

    interface Action { void run() throws Exception; }

    /** Runs an action; what the app throws is printed and the session goes on. */
    void act(Action action) {
        try {
            action.run();
        } catch (Throwable t) {
            report(t);
        }
    }

    void action(String cmd, String arg, MenuBuilder menu) throws Exception {
        switch (cmd) {
        case "tap": {
            Hit h = find(arg);
            if (h == null)
                System.out.println("device: no view in the front window matches \"" + arg + "\"");
            else
                h.click();
            break;
        }
        case "pick": {
            if (menu != null)
                for (MenuItem item : menu.getVisibleItems())
                    if (item.getTitle() != null && item.getTitle().toString().equalsIgnoreCase(arg)) {
                        top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                        return;
                    }
            action("tap", arg, null);
            break;
        }
        case "hold": {
            int sp = arg.lastIndexOf(' ');
            Hit h = find(arg.substring(0, Math.max(sp, 0)).trim());
            if (sp < 0 || h == null) {
                System.out.println("device: hold <text or id> <ms>: no view in the front window matches");
                return;
            }
            int[] loc = new int[2];
            h.view.getLocationInWindow(loc);
            press(h.view.getRootView(), loc[0] + h.view.getWidth() / 2f, loc[1] + h.view.getHeight() / 2f,
                    Long.parseLong(arg.substring(sp + 1)));
            break;
        }
        case "touch": {
            String[] xy = arg.split("\\s+");
            // On a phone, a touch outside a modal dialog still goes to the dialog's window, which
            // may cancel the dialog. Here the touch is dropped and reaches neither window.
            if (!roots().contains(top().getWindow().getDecorView()))
                System.out.println("device: a dialog is in front; the touch goes to it, not to the screen below");
            else
                press(top().getWindow().getDecorView(), Float.parseFloat(xy[0]), Float.parseFloat(xy[1]),
                        xy.length > 2 ? Long.parseLong(xy[2]) : 100);
            break;
        }
        case "menu": {
            Activity a = top();
            MenuBuilder m = menus.get(a);
            // The menu is built once for each activity and then kept. On a phone,
            // invalidateOptionsMenu makes onCreateOptionsMenu run again, but here later opens run
            // only onPreparePanel on the kept menu.
            if (m == null) {
                m = new MenuBuilder(a);
                menus.put(a, m);
                a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
            }
            if (a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m) && m.hasVisibleItems())
                openMenu = m;
            else
                System.out.println("device: the activity shows no options menu");
            break;
        }
        case "type": {
            EditText e = null;
            List<View> roots = roots();
            View f = !dialogs().isEmpty() ? dialogs().get(0).getCurrentFocus() : top().getCurrentFocus();
            if (f instanceof EditText)
                e = (EditText) f;
            for (int i = 0; e == null && i < roots.size(); i++)
                e = (EditText) first(roots.get(i), EditText.class);
            if (e == null) {
                System.out.println("device: no text field is showing");
                return;
            }
            int s = Math.max(0, Math.min(e.getSelectionStart(), e.getSelectionEnd()));
            int end = Math.max(s, Math.max(e.getSelectionStart(), e.getSelectionEnd()));
            e.getText().replace(s, end, arg);
            break;
        }
        case "key": {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg.toUpperCase());
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                System.out.println("device: no key named " + arg);
                return;
            }
            long now = SystemClock.uptimeMillis();
            List<Dialog> ds = dialogs();
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent ev = new KeyEvent(now, now, action, code, 0);
                if (!ds.isEmpty())
                    ds.get(0).dispatchKeyEvent(ev);
                else
                    top().dispatchKeyEvent(ev);
                idle();
            }
            break;
        }
        case "start": {
            ActivityInfo ai = declared(arg);
            if (ai == null)
                System.out.println("device: the manifest declares no activity " + arg);
            else
                launch(new Intent().setClassName(pkg, ai.name), false);
            break;
        }
        case "open":
            launch(viewIntent(arg), false);
            break;
        case "push": {
            // As a USB copy does: the file goes into the Music folder of the phone's storage.
            File music = new File(Environment.getExternalStorageDirectory(), "Music"), src = new File(arg);
            music.mkdirs();
            Files.copy(src.toPath(), new File(music, src.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("device: copied to " + new File(music, src.getName()));
            break;
        }
        case "wait":
            pass(Long.parseLong(arg));
            break;
        case "shot":
            shot(new File(arg));
            break;
        default:
            System.out.println("device: actions are tap, hold, touch, menu, pick, type, key, start, open, push, wait, shot, quit");
        }
    }

    // ---- activities ----

    Activity top() { return stack.peek().a(); }

    Intent viewIntent(String path) {
        File f = new File(path).getAbsoluteFile();
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), "audio/midi");
    }

    ActivityInfo declared(String name) throws Exception {
        String n = name.startsWith(".") ? pkg + name : name;
        for (ActivityInfo ai : app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities)
            if (ai.name.equals(n) || ai.name.equals(pkg + "." + n) || ai.name.endsWith("." + n))
                return ai;
        return null;
    }

    /** Starts an activity of this app, or prints an intent meant for another app. */
    void launch(Intent intent, boolean forResult) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri != null && ri.activityInfo != null && pkg.equals(ri.activityInfo.packageName))
                cn = new ComponentName(pkg, ri.activityInfo.name);
        }
        ActivityInfo ai = cn != null && pkg.equals(cn.getPackageName()) ? declared(cn.getClassName()) : null;
        if (ai == null) {
            System.out.println("intent: " + describe(intent) + (forResult ? " (for a result)" : ""));
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(ai.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("intent: " + describe(intent) + " (" + ai.name + " is not built)");
            return;
        }
        Task old = null;
        for (Task t : stack)
            if (t.a().getClass() == cls && old == null)
                old = t;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        // On a phone, FLAG_ACTIVITY_CLEAR_TOP on an activity with the standard launch mode and
        // without FLAG_ACTIVITY_SINGLE_TOP finishes the old instance and creates a new one. Here
        // the old instance always stays and gets onNewIntent instead. singleTask and
        // singleInstance look down the whole stack rather than at task affinity, and no other
        // intent flag plays a part.
        if (old != null && (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || ai.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || clearTop || (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && old == stack.peek()))) {
            // The one there gets the intent, and the ones above it go.
            boolean wasTop = old == stack.peek();
            for (boolean first = true; stack.peek() != old; first = false) {
                Task t = stack.pop();
                surfaces(t.a().getWindow().getDecorView(), false);
                if (first)
                    t.c.pause().stop();
                t.c.destroy();
            }
            if (wasTop)
                old.c.pause();
            else
                old.c.restart();
            old.c.newIntent(intent).resume();
            return;
        }
        Task parent = stack.peek();
        if (parent != null)
            parent.c.pause();
        Task t = new Task();
        t.intent = intent;
        t.forResult = forResult;
        t.c = Robolectric.buildActivity(cls, new Intent(intent).setComponent(new ComponentName(pkg, ai.name)));
        stack.push(t);
        try {
            t.c.create();
        } catch (Throwable e) {
            System.out.println("device: " + ai.name + " crashed in onCreate");
            stack.pop();
            if (parent != null)
                parent.c.resume();
            throw e;
        }
        // What goes wrong after onCreate is printed, and the activity goes on.
        Action[] steps = {t.c::start, () -> t.c.postCreate(null), t.c::resume, t.c::visible, () -> t.c.topActivityResumed(true)};
        for (Action step : steps)
            act(step);
        if (parent != null) {
            surfaces(parent.a().getWindow().getDecorView(), false);
            parent.c.stop();
        }
    }

    /** Idles the main looper and lets the stack follow what the app did, until nothing changes. */
    void settle() {
        for (int round = 0; round < 50 && !stack.isEmpty(); round++) {
            boolean changed = false;
            try {
                if (round == 0)
                    pass(200);
                idle();
                Set<Intent.FilterComparison> forResult = new HashSet<>();
                ShadowActivity sa = shadowOf(top());
                for (ShadowActivity.IntentForResult r; (r = sa.getNextStartedActivityForResult()) != null; )
                    if (r.requestCode >= 0)
                        forResult.add(new Intent.FilterComparison(r.intent));
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; changed = true)
                    launch(i, forResult.remove(new Intent.FilterComparison(i)));
                changed |= finished() | orientation();
                if (!stack.isEmpty())
                    changed |= surfaces(top().getWindow().getDecorView(), true);
            } catch (Throwable t) {
                report(t);
                changed = true;
            }
            if (!changed)
                return;
        }
    }

    /** Takes finishing activities off the stack; the one below gets the result and comes back. */
    boolean finished() {
        boolean changed = false;
        for (Task t : new ArrayList<>(stack)) {
            if (!t.a().isFinishing() || stack.isEmpty())
                continue;
            changed = true;
            ShadowActivity st = shadowOf(t.a());
            if (st.getResultCode() != Activity.RESULT_CANCELED || st.getResultIntent() != null)
                System.out.println(("device: " + t.a().getClass().getSimpleName() + " finished with result " + st.getResultCode()
                        + (st.getResultIntent() != null ? " " + describe(st.getResultIntent()) : "")).replace(" null", ""));
            boolean wasTop = t == stack.peek();
            stack.remove(t);
            surfaces(t.a().getWindow().getDecorView(), false);
            if (!wasTop) {
                t.c.destroy();
                continue;
            }
            t.c.pause();
            Task parent = stack.peek();
            if (parent != null) {
                parent.c.restart();
                if (t.forResult) {
                    shadowOf(parent.a()).receiveResult(t.intent, st.getResultCode(), st.getResultIntent());
                }
                parent.c.resume();
            }
            t.c.stop().destroy();
        }
        return changed;
    }

    /** Turns the screen when the foreground activity asks for the other orientation. */
    boolean orientation() {
        if (stack.isEmpty())
            return false;
        int o = top().getRequestedOrientation();
        boolean land = o == 0 || o == 6 || o == 8 || o == 11, port = o == 1 || o == 7 || o == 9 || o == 12;
        int now = top().getResources().getConfiguration().orientation;
        if (!(land && now != Configuration.ORIENTATION_LANDSCAPE) && !(port && now != Configuration.ORIENTATION_PORTRAIT))
            return false;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        ActivityController<? extends Activity> c = stack.peek().c.configurationChange();
        if (!c.get().getWindow().getDecorView().isAttachedToWindow())
            c.visible();
        for (Dialog d : dialogs())
            d.getWindow().setAttributes(d.getWindow().getAttributes());
        return true;
    }

    void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets real time pass for the app's threads, idling the main looper as the clock goes. */
    void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(Math.min(10, ms - t)));
        }
    }

    void press(View root, float x, float y, long ms) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        pass(ms);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---- windows and views ----

    /** The dialogs showing over the foreground activity, the front one first. */
    List<Dialog> dialogs() {
        List<Dialog> ds = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity))
                c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (!(c instanceof Activity) || c == top()))
                ds.add(0, d);
        }
        return ds;
    }

    /** The windows that take the user's touches: the front dialog, and what is below while dialogs are not modal. */
    List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
            if ((d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0)
                return roots;
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** A view that matched; in a list, the row and its position. */
    static class Hit {
        View view;
        AdapterView<?> list;
        int pos;

        void click() {
            if (list != null) {
                list.performItemClick(view, pos, list.getItemIdAtPosition(pos));
                return;
            }
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
                v = (View) v.getParent();
            if (!v.isClickable())
                v = view;
            if (!v.isEnabled())
                System.out.println("device: " + v.getClass().getSimpleName() + " is disabled");
            else
                v.performClick();
        }
    }

    /** The first visible view with that text or id: an exact match first, then a clickable one holding the text. */
    Hit find(String target) {
        for (int pass = 0; pass < 2; pass++)
            for (View root : roots()) {
                Hit h = find(root, target, pass == 0);
                if (h != null)
                    return h;
            }
        return null;
    }

    Hit find(View v, String target, boolean exact) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (matches(v, target, exact) && (exact || v.isClickable())) {
            Hit h = new Hit();
            h.view = v;
            return h;
        }
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = row(list, i);
                Hit h = find(row, target, true);
                if (h == null && !exact)
                    h = matchesText(row, target) ? new Hit() : null;
                if (h != null) {
                    boolean own = false;
                    for (View p = h.view; p != null && p != row; p = (View) p.getParent())
                        own |= p.hasOnClickListeners();
                    if (!own) {
                        h.view = row;
                        h.list = list;
                        h.pos = i;
                    }
                    return h;
                }
            }
            return null;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Hit h = find(((ViewGroup) v).getChildAt(i), target, exact);
                if (h != null)
                    return h;
            }
        return null;
    }

    boolean matchesText(View row, String target) {
        return rowText(row, false).toLowerCase().contains(target.toLowerCase());
    }

    boolean matches(View v, String target, boolean exact) {
        String t = target.startsWith("#") ? target.substring(1) : target;
        if (exact && (t.equalsIgnoreCase(idName(v.getId())) || t.equalsIgnoreCase(imageName(v))))
            return true;
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView)
            texts.add(((TextView) v).getText().toString());
        if (v.getContentDescription() != null)
            texts.add(v.getContentDescription().toString());
        for (String s : texts)
            if (exact ? s.trim().equalsIgnoreCase(target) : s.toLowerCase().contains(target.toLowerCase()))
                return true;
        return false;
    }

    View first(View v, Class<?> cls) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (cls.isInstance(v))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), cls);
            if (f != null)
                return f;
        }
        return null;
    }

    View row(AbsListView list, int i) {
        int c = i - list.getFirstVisiblePosition();
        if (c >= 0 && c < list.getChildCount())
            return list.getChildAt(c);
        return list.getAdapter().getView(i, null, list);
    }

    String idName(int id) {
        if (id == View.NO_ID)
            return null;
        if ((id >>> 24) != 0x7f && (id >>> 24) != 0x01)
            return String.valueOf(id);
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }

    /** The resource name of the image an ImageView shows, or of a view's background. */
    String imageName(View v) {
        int res = v instanceof ImageView ? (Integer) ReflectionHelpers.getField(v, "mResource") : 0;
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground();
        if (res == 0 && d != null)
            res = shadowOf(d).getCreatedFromResId();
        if (res == 0 || res == -1 || (res >>> 24) != 0x7f)
            return null;
        try {
            return app.getResources().getResourceEntryName(res);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- printing ----

    void print() {
        Activity a = top();
        System.out.println("[" + a.getClass().getName() + "]");
        tree(a.getWindow().getDecorView(), "  ");
        if (a instanceof TabActivity) {
            // Robolectric fakes TabHost and runs no embedded activities; each tab's activity can be started alone.
            StringBuilder tabs = new StringBuilder("  tabs, not shown here (start one):");
            for (TabHost.TabSpec spec : ReflectionHelpers.<List<TabHost.TabSpec>>getField(shadowOf(((TabActivity) a).getTabHost()), "tabSpecs")) {
                Intent i = shadowOf(spec).getContentAsIntent();
                tabs.append(" \"").append(shadowOf(spec).getIndicatorLabel()).append("\" ").append(i != null ? i.getComponent().getShortClassName() : "");
            }
            System.out.println(tabs);
        }
        List<Dialog> ds = dialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            System.out.println("[dialog]");
            tree(ds.get(i).getWindow().getDecorView(), "  ");
        }
        if (openMenu != null) {
            System.out.println("[menu]");
            for (MenuItem item : openMenu.getVisibleItems())
                System.out.println("  " + item.getTitle() + (item.isEnabled() ? "" : " (disabled)")
                        + (item.isCheckable() ? (item.isChecked() ? " [x]" : " [ ]") : ""));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            Object text = ReflectionHelpers.getField(shadowOf(t), "text");
            System.out.println("toast: " + (text != null ? clip(text.toString()) : rowText(t.getView(), false)));
        }
    }

    void tree(View v, String indent) {
        if (v == null || v.getVisibility() != View.VISIBLE)
            return;
        boolean app = v.getClass().getName().startsWith("com.soltevo.");
        int id = v.getId();
        boolean own = id != View.NO_ID && (id >>> 24) != 0x01;
        boolean show = v instanceof ViewGroup ? app || own || v.isClickable() || v instanceof AdapterView
                : app || own || v.isClickable() || v instanceof ImageView || v instanceof ProgressBar
                        || (v instanceof TextView && ((TextView) v).length() > 0);
        if (show)
            System.out.println(indent + describe(v));
        String in = show ? indent + "  " : indent;
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            Adapter ad = list.getAdapter();
            boolean choice = list.getChoiceMode() != AbsListView.CHOICE_MODE_NONE;
            for (int i = 0; ad != null && i < ad.getCount(); i++)
                System.out.println(in + i + ": " + rowText(row(list, i), !choice) + (choice ? (list.isItemChecked(i) ? " [x]" : " [ ]") : ""));
        } else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                tree(((ViewGroup) v).getChildAt(i), in);
    }

    String describe(View v) {
        String name = v.getClass().getSimpleName();
        StringBuilder s = new StringBuilder(name.isEmpty() ? v.getClass().getName() : name);
        String id = idName(v.getId());
        if (id != null)
            s.append(" #").append(id);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.length() > 0)
                s.append(" \"").append(clip(t.getText())).append('"');
            else if (t.getHint() != null)
                s.append(" hint=\"").append(clip(t.getHint())).append('"');
        }
        if (v instanceof Checkable)
            s.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        String img = imageName(v);
        if (img != null)
            s.append(v instanceof ImageView ? " img=" : " bg=").append(img);
        if (!(v instanceof TextView) && v.getContentDescription() != null)
            s.append(" \"").append(clip(v.getContentDescription())).append('"');
        if (!(v instanceof TextView) && !(v instanceof ViewGroup && !(v instanceof AdapterView))) {
            int[] loc = new int[2];
            v.getLocationInWindow(loc);
            s.append(" @").append(loc[0]).append(',').append(loc[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        }
        if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate())
            s.append(" ").append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax());
        if (!v.isEnabled())
            s.append(" (disabled)");
        return s.toString();
    }

    /** The texts in a list row, joined, with the checked state of its check boxes. */
    String rowText(View v, boolean checks) {
        if (v == null || v.getVisibility() != View.VISIBLE)
            return "";
        if (v instanceof TextView)
            return (clip(((TextView) v).getText(), 40) + (checks && v instanceof Checkable ? (((Checkable) v).isChecked() ? " [x]" : " [ ]") : "")).trim();
        String img = imageName(v);
        StringBuilder s = new StringBuilder(img != null ? "img=" + img : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = rowText(((ViewGroup) v).getChildAt(i), checks);
            if (!t.isEmpty())
                s.append(s.length() > 0 ? " | " : "").append(t);
        }
        return s.toString();
    }

    static String clip(CharSequence text) {
        return clip(text, 100);
    }

    static String clip(CharSequence text, int max) {
        String s = text.toString().replace("\n", "\\n");
        return s.length() > max ? s.substring(0, max) + "..." : s;
    }

    static String describe(Intent i) {
        StringBuilder s = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getData() != null)
            s.append(' ').append(i.getData());
        if (i.getType() != null)
            s.append(" type=").append(i.getType());
        if (i.getComponent() != null)
            s.append(' ').append(i.getComponent().flattenToShortString());
        Bundle b = i.getExtras();
        if (b != null) {
            s.append(" {");
            for (String k : b.keySet()) {
                Object o = b.get(k);
                s.append(s.charAt(s.length() - 1) == '{' ? "" : ", ").append(k).append('=')
                        .append(o instanceof Intent ? "[" + describe((Intent) o) + "]" : o);
            }
            s.append('}');
        }
        return s.toString().replace("\n", "\\n");
    }

    /** Prints what the app threw: one line and the app's own frames. */
    static void report(Throwable t) {
        System.out.println("error: " + t);
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (c != t)
                System.out.println("  caused by: " + c);
            int n = 0;
            for (StackTraceElement e : c.getStackTrace())
                if (e.getClassName().startsWith("com.soltevo.") && n++ < 5)
                    System.out.println("    at " + e);
        }
    }

    void shot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLACK);
        for (SurfaceView sv : surfaceViews(decor, new ArrayList<>())) {
            Bitmap sb = ((PhoneSurface) sv.getHolder()).bitmap;
            int[] loc = new int[2];
            sv.getLocationInWindow(loc);
            if (sb != null)
                c.drawBitmap(sb, loc[0], loc[1], null);
        }
        // The window, with holes where surfaces show, goes over them.
        Bitmap w = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(w));
        c.drawBitmap(w, 0, 0, null);
        List<Dialog> ds = dialogs();
        for (int i = ds.size() - 1; i >= 0; i--) {
            WindowManager.LayoutParams lp = ds.get(i).getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
                c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            View d = ds.get(i).getWindow().getDecorView();
            c.save();
            // Every dialog is drawn centred on the screen. Its window's gravity and position,
            // which place it on a phone, are ignored.
            c.translate((b.getWidth() - d.getWidth()) / 2f, (b.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
            c.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("device: " + file + " " + b.getWidth() + "x" + b.getHeight());
    }

    // ---- the screen's surfaces ----

    /** The phone's surfaces: a SurfaceView's holder draws into a bitmap that the screen shows below the window. */
    @Implements(SurfaceView.class)
    public static class PhoneSurfaceView extends ShadowSurfaceView {
        final PhoneSurface holder = new PhoneSurface();

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    public static class PhoneSurface implements SurfaceHolder {
        final Set<Callback> callbacks = new CopyOnWriteArraySet<>();
        volatile Bitmap bitmap;
        Canvas canvas;
        int format = PixelFormat.RGB_565, saved;

        public void addCallback(Callback c) { callbacks.add(c); }
        public void removeCallback(Callback c) { callbacks.remove(c); }
        /**
         * Always false here. Android's SurfaceView holder returns true while it is calling
         * surfaceCreated.
         */
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        /**
         * Ignored here, so the bitmap always takes the view's size and surfaces() compares against
         * the view's size. On Android, setFixedSize sets the surface's buffer to that size and the
         * window scales it.
         */
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        /**
         * The format is only stored and passed on to surfaceChanged. The bitmap is ARGB_8888
         * whatever format is set, and setting a format makes no new surface and no callbacks, as
         * it can on Android.
         */
        public void setFormat(int format) { this.format = format; }
        /**
         * Ignored here. On Android this sets keep-screen-on on the SurfaceView.
         */
        public void setKeepScreenOn(boolean screenOn) {}
        public Canvas lockCanvas() { return lockCanvas(null); }
        /**
         * Always null here. Android's SurfaceView holder returns the view's Surface object, so app
         * code that calls methods on it fails here.
         */
        public android.view.Surface getSurface() { return null; }

        /**
         * The same canvas and bitmap come back on every lock, so earlier drawing stays under new
         * drawing. Android's documentation says a surface's content is never kept between
         * unlockCanvasAndPost and lockCanvas. Here, what a frame leaves undrawn shows the previous
         * frame.
         */
        public synchronized Canvas lockCanvas(Rect dirty) {
            if (bitmap == null)
                return null;
            saved = canvas.save();
            if (dirty != null)
                canvas.clipRect(dirty);
            return canvas;
        }

        public synchronized void unlockCanvasAndPost(Canvas c) {
            // A canvas that did not come from lockCanvas is silently ignored here, where Android's
            // Surface throws IllegalArgumentException. Posting also shows nothing by itself: the
            // bitmap is read only when shot draws the screen.
            if (c == canvas)
                canvas.restoreToCount(saved);
        }

        public Rect getSurfaceFrame() {
            Bitmap b = bitmap;
            return b == null ? new Rect() : new Rect(0, 0, b.getWidth(), b.getHeight());
        }
    }

    List<SurfaceView> surfaceViews(View v, List<SurfaceView> found) {
        if (v instanceof SurfaceView && ((SurfaceView) v).getHolder() instanceof PhoneSurface)
            found.add((SurfaceView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            surfaceViews(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Creates, resizes or destroys the surfaces of a window's SurfaceViews as the window shows or hides them. */
    boolean surfaces(View root, boolean live) {
        boolean changed = false;
        for (SurfaceView v : surfaceViews(root, new ArrayList<>())) {
            PhoneSurface s = (PhoneSurface) v.getHolder();
            boolean on = live && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
            Bitmap b = s.bitmap;
            if (b != null && on && b.getWidth() == v.getWidth() && b.getHeight() == v.getHeight())
                continue;
            changed = true;
            // The window punches a hole where a drawn surface shows through.
            ReflectionHelpers.setField(v, "mDrawFinished", on);
            if (!on) {
                if (b != null) {
                    s.bitmap = null;
                    for (SurfaceHolder.Callback cb : s.callbacks)
                        cb.surfaceDestroyed(s);
                }
                continue;
            }
            synchronized (s) {
                s.bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                s.canvas = new Canvas(s.bitmap);
            }
            for (SurfaceHolder.Callback cb : s.callbacks)
                if (b == null)
                    cb.surfaceCreated(s);
            for (SurfaceHolder.Callback cb : s.callbacks)
                cb.surfaceChanged(s, s.format, v.getWidth(), v.getHeight());
        }
        return changed;
    }

    // ---- the media player ----

    /** Names a descriptor's data source, reading the MIDI data behind it (from its offset) without moving it. */
    String fdKey(FileDescriptor fd, long offset) {
        String key = "fd " + System.identityHashCode(fd) + " +" + offset;
        try {
            FileChannel ch = new FileInputStream(fd).getChannel();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            ByteBuffer buf = ByteBuffer.allocate(65536);
            for (long pos = offset; ch.read(buf, pos) > 0; pos += buf.position(), buf.clear())
                data.write(buf.array(), 0, buf.position());
            fdLengths.put(key, midiLength(new ByteArrayInputStream(data.toByteArray())));
        } catch (Exception e) {
            fdLengths.put(key, -1);
        }
        return key;
    }

    /** The media info for a source: its MIDI data's length; none for what is not MIDI, so setDataSource fails. */
    ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String src = ReflectionHelpers.getField(source, "dataSource");
        int ms = -1;
        try {
            if (fdLengths.containsKey(src))
                ms = fdLengths.get(src);
            else if (src.startsWith("android.resource://"))
                ms = midiLength(app.getResources().openRawResource(Integer.parseInt(Uri.parse(src).getLastPathSegment())));
            else
                ms = midiLength(new FileInputStream(src.startsWith("file:") ? Uri.parse(src).getPath() : src));
        } catch (Exception e) {
            ms = -1;
        }
        String name = src.startsWith("fd ") ? "MIDI data from a file descriptor" : src;
        System.out.println("device: media player: " + name + (ms < 0 ? " is not MIDI it can read" : ", " + ms + " ms"));
        if (ms < 0)
            return null;
        return new ShadowMediaPlayer.MediaInfo(ms, 0);
    }

    static int midiLength(InputStream in) throws Exception {
        try (InputStream s = new BufferedInputStream(in)) {
            return (int) (MidiSystem.getSequence(s).getMicrosecondLength() / 1000);
        }
    }
}
