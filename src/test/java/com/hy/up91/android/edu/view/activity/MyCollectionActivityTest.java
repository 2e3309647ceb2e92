/*
 * Robolectric tests of the collection screen against a local CollectionServer fed from a TSV data
 * file. setUp starts the server, points Config.SERVER_URL at it and signs in with the token the
 * server is given. tearDown stops the server and restores the address. The tests drive the screen
 * through its views and adapter, wait with Ui.until for replies, and read the tree back as a
 * compact text of level, title and count.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.CollectionServer;
import com.up91.android.exercise.service.model.CollectCataloge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import testutil.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * Uses the numeric loopback address so no name lookup is involved; the port is appended per
     * test.
     */
    private static final String HOST = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":";
    /**
     * Read when the test instance is made, before setUp changes it, so tearDown can put it back.
     * SERVER_URL is static and would otherwise carry over into later tests.
     */
    private final String serverUrl = Config.SERVER_URL;
    private CollectionServer server;

    @Before
    public void setUp() throws IOException {
        // Port 0 is passed and the real port is read back with getPort. The same token goes to the
        // server and to AuthProvider, so the screen's requests carry the token the server was
        // started with.
        server = new CollectionServer(0, new File("stubs/com/up91/android/exercise/service/collections.tsv"), "user-token");
        Config.SERVER_URL = HOST + server.getPort();
        AuthProvider.INSTANCE.setUserAccessToken("user-token");
    }

    @After
    public void tearDown() {
        server.stop();
        Config.SERVER_URL = serverUrl;
    }

    private static MyCollectionActivity start() {
        return Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
    }

    /**
     * Encodes each row as level, title and count followed by ';', so a whole tree compares as one
     * string. For example, "1 Basics 3;" is a top-level catalog with three items.
     */
    private static String rows(MyCollectionActivity activity) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < activity.collectionAdapter.getItemCount(); i++) {
            CollectCataloge item = activity.collectionAdapter.getItem(i);
            text.append(item.getLevel()).append(' ').append(item.getTitle()).append(' ').append(item.getCount()).append(';');
        }
        return text.toString();
    }

    private static void tapRow(MyCollectionActivity activity, int position) {
        // The list is measured and laid out by hand at 320 x 2000 so that its child views exist.
        // 2000 px is tall enough for every row to be on screen, so the child index equals the row
        // position.
        activity.listView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.listView.layout(0, 0, 320, 2000);
        activity.listView.getChildAt(position).performClick();
    }

    private static void chooseType(MyCollectionActivity activity, int position) {
        activity.tvHeaderTitle.performClick();
        // The header tap opens a popup whose content is the type ListView, and five types are
        // expected.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(5, types.getAdapter().getCount());
        shadowOf(types).performItemClick(position);
    }

    @Test
    public void listsTopLevelAndExpandsNodesDownToLevelThree() {
        final MyCollectionActivity activity = start();
        // Waits for the first request to deliver the two top-level catalogs.
        Ui.until(() -> activity.collectionAdapter.getItemCount() == 2);
        assertEquals("1 Basics 3;1 Algebra 3;", rows(activity));
        assertEquals(activity.getString(R.string.all_collection), activity.tvHeaderTitle.getText().toString());

        // Tapping Basics loads its children and inserts them right under it, leaving Algebra last.
        tapRow(activity, 0);
        Ui.until(() -> activity.collectionAdapter.getItemCount() == 4);
        assertEquals("1 Basics 3;2 Numbers 2;2 Shapes 1;1 Algebra 3;", rows(activity));
        CollectCataloge numbers = activity.collectionAdapter.getItem(1);
        // Children record both their parent and their top-level ancestor, and at level 2 these are
        // the same.
        assertEquals(1, numbers.getParentId());
        assertEquals(1, numbers.getTopParentId());

        tapRow(activity, 1);
        Ui.until(() -> activity.collectionAdapter.getItemCount() == 6);
        // Tapping Numbers adds the level-3 rows between Numbers and Shapes. Their parent is
        // Numbers and their top parent is still Basics.
        assertEquals("1 Basics 3;2 Numbers 2;3 Integers 1;3 Fractions 1;2 Shapes 1;1 Algebra 3;", rows(activity));
        CollectCataloge integers = activity.collectionAdapter.getItem(2);
        assertEquals(11, integers.getParentId());
        assertEquals(1, integers.getTopParentId());
        // Level-3 rows come back as not expandable.
        assertFalse(integers.isExpandAble());

        // Tapping a leaf, and then an already expanded node, must start no load and add no rows,
        // so the count stays 6 and the spinner stays hidden.
        tapRow(activity, 2);
        tapRow(activity, 0);
        assertEquals(View.GONE, activity.pbLoading.getVisibility());
        assertEquals(6, activity.collectionAdapter.getItemCount());
    }

    @Test
    public void choosingTypeShowsOnlyItsCatalogsOrEmptyPanel() {
        final MyCollectionActivity activity = start();
        Ui.until(() -> activity.collectionAdapter.hasData());

        // Choosing type 2 reloads the tree from the top. The counts now cover only items with that
        // mark, and the header names the type.
        chooseType(activity, 2);
        Ui.until(() -> activity.currentType == 2);
        assertEquals("1 Basics 2;1 Algebra 1;", rows(activity));
        assertEquals(activity.getString(R.string.good_collection), activity.tvHeaderTitle.getText().toString());

        // Type 4 has no catalogs in the data file, so the empty panel replaces the list.
        chooseType(activity, 4);
        Ui.until(() -> activity.currentType == 4);
        assertEquals(View.VISIBLE, activity.rlNoCollection.getVisibility());
        assertEquals(View.GONE, activity.listView.getVisibility());
        assertEquals(activity.getString(R.string.need_to_remember), activity.tvHeaderTitle.getText().toString());
    }

    @Test
    public void unreachableServerShowsLoadFailPanelAndRetries() throws IOException {
        // Binds a free port and closes it at once, so connections to that address are very likely
        // refused and the request fails quickly.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.SERVER_URL = HOST + closed.getLocalPort();
        }
        final MyCollectionActivity activity = start();
        Ui.until(() -> activity.rlLoadFail.getVisibility() == View.VISIBLE);
        assertFalse(activity.collectionAdapter.hasData());

        // Points back at the running server before tapping the fail panel, which retries the load
        // and brings back the list.
        Config.SERVER_URL = HOST + server.getPort();
        activity.rlLoadFail.performClick();
        Ui.until(() -> activity.collectionAdapter.getItemCount() == 2);
        assertEquals(View.GONE, activity.rlLoadFail.getVisibility());
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
    }

    @Test
    public void offlineShowsNetworkPanel() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the network panel right away, so no waiting is
        // needed.
        shadowOf(manager).setActiveNetworkInfo(null);
        MyCollectionActivity activity = start();
        assertEquals(View.VISIBLE, activity.rlNetWorkFail.getVisibility());

        // Tapping the panel while still offline only shows the connection-failure toast and loads
        // nothing.
        activity.rlNetWorkFail.performClick();
        assertEquals(activity.getString(R.string.network_connet_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.collectionAdapter.hasData());
    }
}
