/*
 * Checks the ad pieces under Robolectric. The card page is built for an AdInfo with and without
 * app details. The other checks cover tag rendering, the GUID store with a race on first creation,
 * the lazy service with a race while it is being made, the device-id proxy, the close event map,
 * the callback adapter and the schema holder. The GUID and lazy-service tests reset static state
 * first, then pause the first caller mid-work while alongside starts a second caller, and require
 * both to return the same value.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads one RelativeLayout rule, such as ABOVE or ALIGN_PARENT_BOTTOM, from a child's params;
     * the cast fails if the child was added with other params.
     */
    private static int rule(View v, int verb) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).getRules()[verb];
    }

    @Test
    public void cardPageWithAndWithoutAppDetails() throws Exception {
        AdInfo full = new AdInfo();
        full.appName = "Maze";
        full.appVersion = "1.2";
        full.developerName = "Dev";
        for (AdInfo info : new AdInfo[] {full, new AdInfo()}) {
            AdCardViewFactory factory = new AdCardViewFactory();
            RelativeLayout page = new RelativeLayout(act);
            k9 vh = new k9();
            factory.a(act, page, vh, info);
            assertEquals(6, factory.a());
            // Every public field of k9 must be filled, for the empty AdInfo as well as the full
            // one.
            for (Field f : k9.class.getFields()) {
                assertNotNull(f.getName(), f.get(vh));
            }
            assertEquals(3, page.getChildCount());
            assertEquals(0xB3000000, ((ColorDrawable) page.getChildAt(0).getBackground()).getColor());
            View bar = vh.p.a;
            assertSame(bar, page.getChildAt(1));
            assertEquals(RelativeLayout.TRUE, rule(bar, RelativeLayout.ALIGN_PARENT_BOTTOM));
            // The third child is placed above the bar by the bar's id, so the bar needs an id of
            // its own.
            assertEquals(bar.getId(), rule(page.getChildAt(2), RelativeLayout.ABOVE));
            // The app name must appear in the bar for the full AdInfo and must not appear for the
            // empty one.
            assertEquals(info == full, hasText(bar, "Maze"));
            assertEquals(ki.a(327), vh.q.getLayoutParams().width);
            assertSame(vh.a, vh.c.getParent());
            assertEquals(View.GONE, vh.c.getVisibility());
            assertSame(vh.a, vh.d.getParent());
            // The close icon sits in its own container, and that container sits in the media
            // container.
            assertSame(vh.a, vh.h.getParent().getParent());
            assertEquals(ki.a(58), vh.k.getLayoutParams().width);
            assertSame(page.findViewWithTag("actionButtonContainer"), vh.o.getParent());
        }
    }

    private static boolean hasText(View v, String s) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT searches v and its descendants for text containing s, ignoring
        // case.
        v.findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return !out.isEmpty();
    }

    @Test
    public void tagsSkipBlanksWithMarginsOnlyBetweenShownTags() {
        LinearLayout row = new LinearLayout(act);
        row.addView(new TextView(act)); // an earlier render
        // The earlier child must be removed, the blank, null and empty entries dropped and " RPG "
        // trimmed, which leaves two tags.
        TagLayoutRenderer.renderTags(act, row, new ArrayList<>(Arrays.asList(" ", null, " RPG ", "", "休闲")));
        assertEquals(2, row.getChildCount());
        TextView first = (TextView) row.getChildAt(0);
        TextView second = (TextView) row.getChildAt(1);
        assertEquals("RPG", first.getText().toString());
        assertEquals("休闲", second.getText().toString());
        assertEquals(0xFFFF9500, first.getCurrentTextColor());
        assertEquals(0, ((LinearLayout.LayoutParams) first.getLayoutParams()).leftMargin);
        // Only the second shown tag gets a left margin, so skipped entries add no gaps.
        assertEquals(8, ((LinearLayout.LayoutParams) second.getLayoutParams()).leftMargin);
        TagLayoutRenderer.renderTags(act, row, new ArrayList<>());
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void guidEmptyBeforeInitThenKeptAcrossCallsAndRestart() throws Exception {
        GuidStore store = GuidStore.INSTANCE;
        // With prefs cleared, getGuid answers an empty string instead of creating an id.
        store.prefs = null;
        assertEquals("", store.getGuid());
        store.init(act);
        String guid = store.getGuid();
        UUID.fromString(guid);
        assertEquals(guid, store.getGuid());
        // A second init over the same stored preferences must give the same id, as after a
        // restart.
        store.prefs = null;
        store.init(act);
        assertEquals(guid, store.getGuid());
        SharedPreferences real = store.prefs;
        real.edit().clear().commit();
        boolean[] raced = {false};
        FutureTask<?>[] other = {null};
        // The proxy passes every call to the real preferences. On the first getString, when
        // nothing is stored yet, it also starts a second getGuid, and both calls must then agree
        // on one id.
        store.prefs = (SharedPreferences) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SharedPreferences.class}, (proxy, m, args) -> {
                    Object result = m.invoke(real, args);
                    if (!raced[0] && m.getName().equals("getString")) {
                        raced[0] = true;
                        other[0] = alongside(store::getGuid); // while no id is stored yet
                    }
                    return result;
                });
        assertEquals(store.getGuid(), other[0].get());
        store.prefs = real;
    }

    // Runs call on another thread and waits until it has ended or waits for a lock.
    private static FutureTask<Object> alongside(Callable<Object> call) {
        FutureTask<Object> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        // BLOCKED is the state of a thread waiting to enter a synchronized block or method. The
        // loop therefore returns once the other call is held behind the first caller's monitor, or
        // once it has finished.
        while (thread.isAlive() && thread.getState() != Thread.State.BLOCKED) {
            Thread.yield();
        }
        return task;
    }

    @Test
    public void lazyServiceMadeOnceFromApplicationContext() throws Exception {
        LazyServiceProvider.instance = null;
        LazyServiceProvider.initializing.set(false);
        assertNull(LazyServiceProvider.getInstance(null));
        tb service = LazyServiceProvider.getInstance(act);
        assertSame(act.getApplicationContext(), service.context);
        // Once the service is made, it is returned whatever context is passed later, even an
        // Activity that was never set up, or null.
        assertSame(service, LazyServiceProvider.getInstance(new Activity()));
        assertSame(service, LazyServiceProvider.getInstance(null));
        LazyServiceProvider.instance = null;
        LazyServiceProvider.initializing.set(false);
        FutureTask<?>[] other = {null};
        Context first = new ContextWrapper(act) {
            @Override
            public Context getApplicationContext() {
                // getApplicationContext is called while the service is being made, so the second
                // getInstance starts at that moment, and the assert needs both callers to get the
                // same instance.
                other[0] = alongside(() -> LazyServiceProvider.getInstance(act)); // while being made
                return super.getApplicationContext();
            }
        };
        assertSame(LazyServiceProvider.getInstance(first), other[0].get());
    }

    @Test
    public void deviceIdAnsweredOrRemoteExceptionRethrown() throws Exception {
        assertEquals("id-7", new SamsungDeviceIdService.Stub.Proxy(new LocalDeviceIdService("id-7")).getDeviceId());
        SamsungDeviceIdService none = new SamsungDeviceIdService.Stub.Proxy(new LocalDeviceIdService(null));
        // With no id, the proxy call ends in IllegalStateException.
        assertThrows(IllegalStateException.class, none::getDeviceId);
    }

    @Test
    public void userCloseEventMap() {
        HashMap m = new UserCloseEvent().setTrackInfo(new b0("r1", "t1")).setAdType("2").setCloseType("3").a();
        // timestamp is taken when the map is built, so it is checked for type and removed before
        // the exact comparison.
        assertTrue(m.remove("timestamp") instanceof Long);
        assertEquals(Map.of("event", "user_close", "request_id", "r1", "track_id", "t1", "ad_type", "2",
                "close_type", "3"), m);
    }

    @Test
    public void callbackAdapterForwardsAndSkipsNull() {
        int[] calls = {0};
        new CallbackAdapter(() -> calls[0]++).a();
        // A null callback is skipped without an exception.
        new CallbackAdapter(null).a();
        assertEquals(1, calls[0]);
    }

    @Test
    public void liteSchemaSetFullAbsent() {
        assertTrue(SchemaHolder.liteSchema instanceof ab);
        assertNull(SchemaHolder.fullSchema);
    }
}
