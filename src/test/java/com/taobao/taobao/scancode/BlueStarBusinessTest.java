/*
 * Runs BlueStarBusinessNew and Gen3BlueStarBusinessNew against answers registered in MtopAnswers
 * for the bluestar check API. It checks what the listener heard and the params of the last request
 * sent. Before each test a last-known GPS location is set, and after each test the answers are
 * cleared. check builds a new business for every call, resets heard and data, and polls the main
 * looper until a listener method has written something. The tests read a link's path as version,
 * product id and short name.
 */
package com.taobao.taobao.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.taobao.taobao.scancode.antifake.business.BlueStarBusinessNew;
import com.taobao.taobao.scancode.antifake.business.Gen3BlueStarBusinessNew;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.v2.result.MaType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.AntiFakeResult;
import unnamed.MaResult;

/**
 * The blue star check of an anti-fake code: the code's version, product and short name, and what
 * each answer of the server leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueStarBusinessTest {
    /**
     * Answers are registered under this API name with version "1.0".
     */
    private static final String API = "mtop.taobao.scancode.bluestar.check";

    /**
     * Each listener method appends its own word, so after check the text names the outcome; two
     * callbacks would show as joined words.
     */
    private final StringBuilder heard = new StringBuilder();
    private BlueStarResponseDataNew data;

    /**
     * Fine location is granted and a GPS location is set as last known, so a location can be read
     * while the request is built.
     */
    @Before
    public void aFixInHangzhou() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @After
    public void forgetAnswers() {
        MtopAnswers.clear();
    }

    /**
     * Shared by every check call: it writes heard, and on success also data.
     */
    private final BlueStarBusinessNew.BlueStarListener listener = new BlueStarBusinessNew.BlueStarListener() {
        public void onFailure() {
            heard.append("failure");
        }

        public void onSuccess2(BlueStarResponseDataNew d) {
            data = d;
            heard.append("success");
        }

        public void onNavigationFailure() {
            heard.append("navigationFailure");
        }

        public void onInvalidLink() {
            heard.append("invalid");
        }
    };

    private String check(String link, String extra) throws InterruptedException {
        heard.setLength(0);
        data = null;
        BlueStarBusinessNew business = new BlueStarBusinessNew();
        business.setHandleBlueStarListener(listener);
        business.handleBlueStar(new AntiFakeResult(MaType.TB_ANTI_FAKE, link, extra));
        // At most 200 waits of 10 ms, idling the main looper each time, about two seconds. An
        // empty result means no callback came.
        for (int i = 0; i < 200 && heard.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard.toString();
    }

    /**
     * Requests pile up until cleared, so the last one is the one sent by the latest check.
     */
    private static Map<String, String> lastParams() {
        return MtopAnswers.requests().get(MtopAnswers.requests().size() - 1).dataParams;
    }

    @Test
    public void theCheckCarriesTheCodeAndCityAndItsVerdictReachesTheListener() throws Exception {
        MtopAnswers.answer(API, "1.0", "{\"trust\":\"1\",\"scanCount\":\"3\",\"certificationInfo\":\"品牌方\"}");

        // The link splits into version 2, product p1 and short name s9, all sent as params. This
        // link gives codeType 1 and data.type 1.
        assertEquals("success", check("http://af.example/2/p1/s9", null));
        assertEquals("s9", data.shortName);
        assertEquals(1, data.type);
        Map<String, String> params = lastParams();
        assertEquals("2", params.get("version"));
        assertEquals("p1", params.get("productId"));
        assertEquals("s9", params.get("shortName"));
        assertEquals("1", params.get("codeType"));

        // With version 5 and extra img7, the extra is appended to the short name as s9img7, and
        // the type becomes 2.
        assertEquals("success", check("http://af.example/5/p1/s9", "img7"));
        assertEquals("s9img7", lastParams().get("shortName"));
        assertEquals(2, data.type);

        // A version 3 link succeeds with trust "3" while the request count stays the same, so no
        // new request was sent for it.
        int sent = MtopAnswers.requests().size();
        assertEquals("success", check("http://af.example/3/p1/s9", null));
        assertEquals("3", data.trust);
        assertEquals(sent, MtopAnswers.requests().size());
    }

    @Test
    public void aBadLinkAndAnswersWithoutAVerdictFail() throws Exception {
        // A path with only two segments after the host is an invalid link; the listener hears
        // invalid though no answer is registered yet.
        assertEquals("invalid", check("http://af.example/2/s9", null));

        // With no answer registered the check fails. An answer with trust "7" fails as well.
        assertEquals("failure", check("http://af.example/2/p1/s9", null));
        MtopAnswers.answer(API, "1.0", "{\"trust\":\"7\"}");
        assertEquals("failure", check("http://af.example/2/p1/s9", null));
        // A trusted answer whose compatibleLink has a scheme nothing handles leads to
        // navigationFailure, and data stays null.
        MtopAnswers.answer(API, "1.0", "{\"trust\":\"1\",\"compatibleLink\":\"nosuchapp://page\"}");
        assertEquals("navigationFailure", check("http://af.example/2/p1/s9", null));
        assertNull(data);
    }

    @Test
    public void aThirdGenerationCodeIsCheckedWhole() throws Exception {
        MtopAnswers.answer(API, "1.0", "{\"trust\":\"2\"}");
        final StringBuilder gen3 = new StringBuilder();
        final BlueStarResponseDataNew[] answer = new BlueStarResponseDataNew[1];
        Gen3BlueStarBusinessNew business = new Gen3BlueStarBusinessNew();
        business.setType(1);
        business.setHandleGen3BlueStarListener(new Gen3BlueStarBusinessNew.Gen3BlueStarListener() {
            public void onFailure() {
                gen3.append("failure");
            }

            public void onSuccess3(BlueStarResponseDataNew d) {
                answer[0] = d;
                gen3.append("success");
            }

            public void onNavigationFailure() {
                gen3.append("navigationFailure");
            }

            public void onInvalidLink() {
                gen3.append("invalid");
            }
        });
        // The gen3 code is sent whole as the short name, with product id 0 and codeType 2, rather
        // than split like a link.
        business.handleGen3BlueStarNew(new MaResult(MaType.GEN3, "G3-0042"), RuntimeEnvironment.getApplication());
        // Same bound as check, but it waits on the gen3 listener's own builder.
        for (int i = 0; i < 200 && gen3.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success", gen3.toString());
        assertEquals("G3-0042", answer[0].shortName);
        assertEquals(2, answer[0].type);
        Map<String, String> params = lastParams();
        assertEquals("2", params.get("codeType"));
        assertEquals("0", params.get("productId"));
        assertEquals("G3-0042", params.get("shortName"));
    }
}
