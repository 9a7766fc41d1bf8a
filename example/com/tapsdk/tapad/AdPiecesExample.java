/*
 * Drives each ad SDK piece once under Robolectric and prints what comes back instead of asserting
 * it. The pieces are a card page built twice, a tag row, rotation events, the device GUID, the
 * lazy service, a device id, a close event and a callback. The card section leaves vh pointing at
 * the second page's holder, and the tag section then fills that holder's tag row, so these two
 * sections must run in this order.
 */
package com.tapsdk.tapad;

import android.app.Activity;
import android.hardware.Sensor;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapsdk.tapad.model.entities.AdInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Uses each ad SDK piece once, as its callers would, and prints what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPiecesExample {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it can take a content
        // view.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();

        // Card page, with and then without the app's details
        AdInfo app = new AdInfo();
        app.appName = "Maze Runner";
        app.appVersion = "2.0.1";
        app.developerName = "Example Studio";
        // Declared outside the loop so that the tag section below can reach the tag row of the
        // second, detail-less page.
        k9 vh = null;
        for (AdInfo info : new AdInfo[] {app, new AdInfo()}) {
            RelativeLayout page = new RelativeLayout(act);
            vh = new k9();
            new AdCardViewFactory().a(act, page, vh, info);
            act.setContentView(page);
            // vh.p.a is the bar's LinearLayout, so its child count is the number of text lines the
            // bar got for this AdInfo.
            System.out.println("card page: " + page.getChildCount() + " children, bottom bar shows "
                    + vh.p.a.getChildCount() + " lines, button \"" + vh.o.getText()
                    + "\", ad mark \"" + vh.d.getText() + "\"");
        }

        // Tags into the last page's tag row
        TagLayoutRenderer.renderTags(act, vh.n, new ArrayList<>(Arrays.asList(" RPG ", "", "Puzzle")));
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < vh.n.getChildCount(); i++) {
            tags.append('[').append(((TextView) vh.n.getChildAt(i)).getText()).append(']');
        }
        System.out.println("tags: " + tags);

        // Rotation: a baseline, then 20° and 50° about z, against a 40° threshold
        RotationDetector detector = new RotationDetector();
        detector.a((type, distance, threshold) -> System.out.println(
                "rotation: type " + type + ", " + Math.round(distance) + "° past " + threshold + "°"));
        detector.configure(true, true, true, 40, 40, 40);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        for (double deg : new double[] {0, 20, 50}) {
            // A rotation vector's z is sin(θ/2) for a turn of θ about z. 20° gives about 0.174 and
            // 50° about 0.423, so only the 50° reading lies beyond the 40° threshold, while the 0
            // reading gives the baseline.
            float z = (float) Math.sin(Math.toRadians(deg) / 2);
            detector.onSensorChanged(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[] {0, 0, z}).build());
        }

        // Device GUID
        GuidStore.INSTANCE.init(act);
        // Two reads after init show whether the GUID stays the same between calls.
        System.out.println("guid: " + GuidStore.INSTANCE.getGuid() + " then " + GuidStore.INSTANCE.getGuid());

        // Lazy service
        tb first = LazyServiceProvider.getInstance(act);
        // Reference equality tells whether the second call returned the very same object.
        System.out.println("lazy service same on second get: " + (first == LazyServiceProvider.getInstance(act)));

        // Device id from the stand-in system service
        System.out.println("device id: "
                + new SamsungDeviceIdService.Stub.Proxy(new LocalDeviceIdService("dev-0042")).getDeviceId());

        // User-close event
        System.out.println("user close: " + new UserCloseEvent().setTrackInfo(new b0("req-1", "track-9"))
                .setAdType("interstitial").setCloseType("button").a());

        // Callback bridge
        new CallbackAdapter(() -> System.out.println("callback: fired")).a();
    }
}
