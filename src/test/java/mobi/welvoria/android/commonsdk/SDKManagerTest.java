/*
 * Robolectric tests of MPMSDKManager after init, each checking one job it wires up: the crash
 * handler writes a log and hands the crash on, connectivity broadcasts become MPMNetworkUtils
 * events, and MPMNotification routes posts between buses. setUp swaps the default
 * uncaught-exception handler for a recorder before calling init, and tearDown restores the earlier
 * one. Subscribers are unregistered at the end of each test because the bus singletons outlive it.
 */
package mobi.welvoria.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.welvoria.android.commonsdk.exception.MPMCrash;
import mobi.welvoria.android.commonsdk.manager.MPMFileManager;
import mobi.welvoria.android.commonsdk.manager.MPMNotification;
import mobi.welvoria.android.commonsdk.manager.MPMSDKManager;
import mobi.welvoria.android.commonsdk.utils.MPMNetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    /**
     * A fresh folder for each test, so crashJob can expect exactly one log in it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Filled by the recorder from setUp; crashJob expects MPMCrash to pass the crash on to it.
     */
    private final List<Throwable> handed = new ArrayList<>();
    private Thread.UncaughtExceptionHandler before;
    private File crashFolder;

    /** An EventBus subscriber that keeps what it gets. */
    public static class Subscriber {
        /**
         * Both onEvent overloads add to this one list, so arrival order holds across event types.
         */
        final List<Object> events = new ArrayList<>();

        public void onEvent(MPMNetworkUtils network) {
            events.add(network);
        }

        public void onEvent(String message) {
            events.add(message);
        }
    }

    @Before
    public void setUp() {
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before init, so that when MPMCrash takes over, this recorder is the handler it
        // can hand crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        crashFolder = new File(temp.getRoot(), "crash");
        // Runs before every test; the singleton keeps its state between tests.
        MPMSDKManager.getInstance().init(application, crashFolder.getPath());
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void crashJob() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(MPMCrash.getInstance(), handler);

        RuntimeException crash = new RuntimeException("boom in test");
        // Called on the test thread, so the logged stack trace includes crashJob, which the check
        // below relies on.
        handler.uncaughtException(Thread.currentThread(), crash);

        File[] logs = crashFolder.listFiles();
        assertEquals(1, logs.length);
        String log = MPMFileManager.getInstance().readFileAtPath(logs[0].getPath()).toString();
        assertTrue(log.contains("boom in test"));
        assertTrue(log.contains("SDKManagerTest.crashJob"));
        assertEquals(1, handed.size());
        assertSame(crash, handed.get(0));
    }

    @Test
    public void networkJob() {
        Subscriber subscriber = new Subscriber();
        MPMNotification.getInstance().register(subscriber);
        try {
            ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Runs the queued broadcast on the main looper; without this step no event is posted.
            shadowOf(application.getMainLooper()).idle();

            // With no active network, the receiver is expected to report "false".
            shadowOf(manager).setActiveNetworkInfo(null);
            application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(application.getMainLooper()).idle();

            // One event per broadcast: the first is connected over Wi-Fi, the second is
            // disconnected.
            assertEquals(2, subscriber.events.size());
            MPMNetworkUtils connected = (MPMNetworkUtils) subscriber.events.get(0);
            // Connection state and type come back as strings, not as a boolean and an int.
            assertEquals("true", connected.getConnected());
            assertEquals(String.valueOf(ConnectivityManager.TYPE_WIFI), connected.getType());
            assertEquals("false", ((MPMNetworkUtils) subscriber.events.get(1)).getConnected());
        } finally {
            MPMNotification.getInstance().unRegister(subscriber);
        }
    }

    @Test
    public void messageBusJob() {
        MPMNotification bus = MPMNotification.getInstance();
        Subscriber registered = new Subscriber();
        Subscriber leaving = new Subscriber();
        Subscriber onMainBus = new Subscriber();
        bus.register(registered);
        bus.register(leaving);
        // Unregistering right after registering means leaving gets nothing.
        bus.unRegister(leaving);
        bus.registerMainBus(onMainBus);

        bus.post("posted");
        // Goes only to subscribers on the main bus, so registered never receives "main".
        bus.postMainBus("main");
        bus.postSticky("sticky");
        // EventBus 2 hands sticky events to subscribers that register sticky on the bus behind MPMNotification
        Subscriber late = new Subscriber();
        // Registers after the sticky post and still receives "sticky", because the bus keeps it.
        EventBus.getDefault().registerSticky(late);

        assertEquals(List.of("posted", "sticky"), registered.events);
        assertTrue(leaving.events.isEmpty());
        assertEquals(List.of("main"), onMainBus.events);
        assertEquals(List.of("sticky"), late.events);

        bus.unRegister(registered);
        bus.unRegister(late);
        bus.unRegisterMainBus(onMainBus);
        // Clears the kept sticky event so that sticky registrations in later tests don't receive
        // it.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
