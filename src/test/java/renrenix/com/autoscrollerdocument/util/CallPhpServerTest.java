package renrenix.com.autoscrollerdocument.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renrenix.com.autoscrollerdocument.MainActivity;

/** Runs against stubs/StubServers, which mvn test starts before the tests. */
@RunWith(RobolectricTestRunner.class)
public class CallPhpServerTest {

    MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void triviaFromOpentdbAndFromTheFallbackAfterTheSavedId() throws Exception {
        JSONObject opentdb = new JSONObject(new CallPhpServer(activity).getRemoteTriviaQuestions(9));
        assertEquals(0, opentdb.getInt("response_code"));
        assertEquals(10, opentdb.getJSONArray("results").length());

        // Category 17 has fewer than 10 questions, so opentdb refuses and the fallback answers.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("cat17_item_id", 12).commit();
        JSONArray fallback = new JSONObject(new CallPhpServer(activity).getRemoteTriviaQuestions(17)).getJSONArray("results");
        assertEquals(2, fallback.length());
        assertEquals(13, fallback.getJSONObject(0).getInt("id"));
        assertEquals(14, fallback.getJSONObject(1).getInt("id"));
    }

    @Test
    public void mathQuestionIsSubmittedAndServedByTheFallback() throws Exception {
        CallPhpServer server = new CallPhpServer(activity);
        JSONObject mathly = server.getRemoteMathQuestion("arithmetic/addition", 5);
        assertEquals(5, mathly.getInt("category_num"));
        assertTrue(mathly.getString("question").contains(" + "));

        JSONObject fallback = server.getRemoteMathQuestion("unknown/category", 5);
        assertEquals(mathly.getString("id"), fallback.getString("id"));
        assertEquals(mathly.getString("question"), fallback.getString("question"));
        assertEquals(mathly.getJSONArray("choices").toString(), fallback.getJSONArray("choices").toString());
        assertEquals(mathly.getInt("correct_choice"), fallback.getInt("correct_choice"));

        assertNull(server.getRemoteMathQuestion("unknown/category", 99));
    }

    @Test
    public void appServerCalls() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("uid", "user7").commit();
        CallPhpServer server = new CallPhpServer(activity);
        assertTrue(new JSONObject(server.connectServer()).getBoolean("online"));
        assertEquals("user7", new JSONObject(server.checkUserClicks()).getString("uid"));
        assertEquals(server.connectServer(), server.readUrlGet("https://server.example/123supermind/checkonline.php").readLine());
        assertNull(server.readData("http://server.example/123supermind/checkonline.php"));
    }

    @Test
    public void transformTextRoundTrips() {
        String text = "it's a & b";
        assertEquals(text, CallPhpServer.transformTextBack(new CallPhpServer(activity).transformText(text)));
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        assertTrue(CallPhpServer.isOnline(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(CallPhpServer.isOnline(activity));
    }
}
