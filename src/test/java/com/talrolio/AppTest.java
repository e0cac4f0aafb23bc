package com.talrolio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolio.server.StarServer;
import com.talrolio.ui.activity.global.CompleteUserInfoActivity;
import com.talrolio.ui.activity.global.LoginActivity;
import com.talrolio.ui.activity.global.RegActivity;
import com.talrolio.ui.activity.global.StarActivity;
import com.talrolio.ui.fragment.MenuMyFragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the tests: the replacement server runs in-process and is reset before each test; the app's
 * own static caches from an earlier test's Application are dropped, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StarServer server;

    @Before
    public void startServer() throws Exception {
        server = StarServer.start();
        server.reset();
        clearStatic("com.talrolio.util.PreferenceUtil", "preference");
        clearStatic("com.talrolio.application.SysApplication", "instance");
        clearStatic("com.talrolio.ui.activity.MenuHomeActivity", "starNumOnclick");
    }

    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            // Counted in real sleeps: the looper's clock stands still under Robolectric.
            for (int i = 0; i < 1500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** Lets the main looper's clock run, for the app's delayed posts (splash, dialogs). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idleFor(600);
    }

    /** Scrolls a list to a row, as a user would, and returns the row once the list has laid it out. */
    protected static View row(final RecyclerView list, final int pos) {
        list.scrollToPosition(pos);
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The row at pos of the list (RecyclerView) with that id under root. */
    protected static View row(View root, int listId, int pos) {
        return row((RecyclerView) root.findViewById(listId), pos);
    }

    /** The row at pos of the list (RecyclerView) with that id on the activity's screen. */
    protected static View row(Activity activity, int listId, int pos) {
        return row(activity.getWindow().getDecorView(), listId, pos);
    }

    /** How many items the adapter of the list (RecyclerView) with that id on the activity holds. */
    protected static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The list (R.id.recy_view) of the fragment at page of a pager of fragments. */
    protected static RecyclerView pageList(ViewPager pager, int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recy_view);
    }

    /** The first fragment of this class that the activity holds, its fragments' children included. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        T found = find(activity.getSupportFragmentManager(), cls);
        assertNotNull(found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Scrolls a list to a row, as a user would, and clicks the view id in that row (0: the row). */
    protected static void clickInRow(RecyclerView list, int position, int id) {
        View row = row(list, position);
        View view = id == 0 ? row : row.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idleFor(600);
    }

    /** The user reaches the end of a list again: the next page is asked for once the last one's footer is gone. */
    protected static void loadMore(BGARefreshLayout pull) {
        idleFor(400);
        pull.beginLoadingMore();
    }

    /** Pulls up for the next page and waits until the list has handled the answer. */
    protected static void loadMoreAndSettle(BGARefreshLayout pull) {
        pull.beginLoadingMore();
        // the list ends its footer 300 ms after the answer
        waitFor(() -> {
            idleFor(50);
            return !pull.isLoadingMore();
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The latest SweetAlert dialog. */
    protected static SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the looper and its clock until the latest SweetAlert dialog shows this title (it changes after a delay). */
    protected static void waitForDialog(final String title) {
        waitFor(() -> {
            idleFor(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && title.equals(text(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        });
    }

    /** Presses the latest SweetAlert dialog's confirm button and lets the delayed posts run. */
    protected static void confirm() {
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idleFor(600);
    }

    /** Asks for a verification code for phone on a code screen (register, reset, bind) and waits for its countdown. */
    protected static void requestCode(Activity screen, String phone) {
        type(screen, R.id.reg_phone, phone);
        click(screen, R.id.reg_tv_sendVcode);
        waitFor(() -> text(screen, R.id.reg_tv_sendVcode).endsWith("s"));
    }

    /** A code that is not the one issued to phone. */
    protected String wrongCode(String phone) {
        return "000000".equals(server.lastCode(phone)) ? "111111" : "000000";
    }

    /** Picks target i (in R.array.share_datas order) in the share popup that is showing. */
    protected static void shareTo(int i) {
        View pow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) pow.findViewById(R.id.share_pow_list)).getChildAt(i).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Launches the splash screen, lets its 2 s pass, and returns the intent of the screen it routes to. */
    protected static Intent routeAfterSplash() {
        StarActivity splash = launch(StarActivity.class);
        idleFor(2100);
        return nextStarted(splash);
    }

    /** Presses an entry of the login screen (register, forgot password, QQ, the links) and returns the screen it opens. */
    protected static <T extends Activity> T fromLogin(int id) {
        LoginActivity login = launch(LoginActivity.class);
        click(login, id);
        return follow(nextStarted(login));
    }

    /** Fills in the login form and presses login, as a user does, and returns the login screen. */
    protected static LoginActivity submitLogin(String phone, String passwd) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, passwd);
        click(login, R.id.login_bt);
        return login;
    }

    /** Logs in through the login screen, as a user does, and returns the home screen it opens. */
    protected Activity login(String phone, String passwd) {
        return follow(nextStarted(submitLogin(phone, passwd)));
    }

    /** Registers 13800000099 (password abc123) from the login screen and returns the complete-profile screen. */
    protected CompleteUserInfoActivity register() {
        RegActivity reg = fromLogin(R.id.title_bar_right);
        requestCode(reg, "13800000099");
        type(reg, R.id.reg_pwd, "abc123");
        type(reg, R.id.reg_vcode, server.lastCode("13800000099"));
        click(reg, R.id.reg_bt_submit);
        return follow(nextStarted(reg));
    }

    /** Selects tab index (0-4) of the home screen's bottom bar. */
    protected static void tab(Activity home, int index) {
        ((ViewGroup) home.findViewById(R.id.menu_tab)).getChildAt(index).performClick();
    }

    /** Selects the home screen's "me" tab and returns its view once my profile has loaded. */
    protected static View meTab(Activity home) {
        tab(home, 4);
        final View view = fragment((FragmentActivity) home, MenuMyFragment.class).getView();
        waitFor(() -> !text(view, R.id.user_name).isEmpty());
        return view;
    }

    /** Opens an entry of the home screen's "me" tab and returns the screen it starts. */
    protected static <T extends Activity> T fromMe(Activity home, int entry) {
        meTab(home);
        click(home, entry);
        return follow(nextStarted(home));
    }
}
