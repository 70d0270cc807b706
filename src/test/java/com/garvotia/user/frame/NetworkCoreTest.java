/*
 * Checks the shared request path using a CommonPresenter bound to TestModel and an ICommonView
 * that records each callback in results as a request code and payload. send binds a fresh
 * presenter, fires one request code and waits for the first recorded callback. A test that sends
 * twice must therefore clear results in between. Request code 60 hits /api/system/openScreen and
 * 150 hits /api/system/getSystemImgConfig.
 */
package com.garvotia.user.frame;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.bean.OpenScreen;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.JiaMi;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The path every screen's request takes: CommonPresenter -> TestModel -> NetManager -> the screen. */
public class NetworkCoreTest extends AppTest {

    /**
     * Each entry pairs a request code with either the parsed bean or the Throwable; send reads
     * only index 0.
     */
    private final List<Object[]> results = new ArrayList<>();

    private final ICommonView screen = new ICommonView() {
        @Override
        public void onSuccess(int requestCode, Object response) {
            results.add(new Object[]{requestCode, response});
        }

        @Override
        public void onFailed(int requestCode, Throwable e) {
            results.add(new Object[]{requestCode, e});
        }
    };

    private Object send(int code, List<Rong> params) throws Exception {
        CommonPresenter presenter = new CommonPresenter();
        presenter.bind(screen, new TestModel());
        presenter.getData(code, params);
        // Waits until either callback has recorded something.
        waitUntil(() -> !results.isEmpty());
        assertEquals(code, results.get(0)[0]);
        return results.get(0)[1];
    }

    @Test
    public void formCarriesTextFilesEmptiedNullsTimestampVersionAndSign() throws Exception {
        serve("/api/system/openScreen", "{'code':200,'data':[]}");
        File photo = data.newFile("a.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A null value and the text null both arrive as empty fields, and the Rong carrying a file
        // is sent as a file part.
        send(60, new ArrayList<>(Arrays.asList(new Rong("name", "张三"), new Rong("empty", null),
                new Rong("gone", "null"), new Rong("image", "", photo))));

        StubBackend.Request sent = backend.last("/api/system/openScreen");
        assertEquals("张三", sent.fields.get("name"));
        assertEquals("", sent.fields.get("empty"));
        assertEquals("", sent.fields.get("gone"));
        // The file part arrives named 111.jpg, even though the file is called a.jpg.
        assertEquals("111.jpg", sent.fields.get("image"));
        assertEquals("v1", sent.fields.get("version"));
        assertTrue(sent.fields.get("timestamp").matches("\\d{13}"));
        // The sign is getSort over the text parameters plus timestamp and version, and the file
        // parameter is left out.
        assertEquals(JiaMi.getInstance().getSort(Arrays.asList(new Rong("name", "张三"), new Rong("empty", null),
                new Rong("gone", "null"), new Rong("timestamp", sent.fields.get("timestamp")),
                new Rong("version", "v1"))), sent.fields.get("sign"));
    }

    @Test
    public void signFollowsTheParametersNotTheirOrder() {
        // Swapping the order of a and b gives the same sign, changing one value changes it, and it
        // is always 32 lowercase hex characters.
        String sign = JiaMi.getInstance().getSort(Arrays.asList(new Rong("b", "2"), new Rong("a", "1")));
        assertEquals(sign, JiaMi.getInstance().getSort(Arrays.asList(new Rong("a", "1"), new Rong("b", "2"))));
        assertNotEquals(sign, JiaMi.getInstance().getSort(Arrays.asList(new Rong("a", "1"), new Rong("b", "3"))));
        assertTrue(sign.matches("[0-9a-f]{32}"));
    }

    @Test
    public void successReachesTheScreenAsItsBean() throws Exception {
        serve("/api/system/openScreen", "{'code':200,'msg':'ok','data':[{'image':'x.png'}]}");
        OpenScreen bean = (OpenScreen) send(60, new ArrayList<>());
        assertEquals(200, bean.getCode());
        assertEquals("x.png", bean.getData().get(0).getImage());
    }

    @Test
    public void httpAndParseFailuresReachTheScreenAsOnFailed() throws Exception {
        // With nothing served on the path the call fails as an HttpException, while a body that is
        // not JSON fails with some other Throwable.
        assertTrue(send(150, new ArrayList<>()) instanceof HttpException);
        // send reads only the first result, so the earlier failure is cleared first.
        results.clear();
        serve("/api/system/getSystemImgConfig", "not json");
        Object failure = send(150, new ArrayList<>());
        assertTrue(failure instanceof Throwable && !(failure instanceof HttpException));
    }
}
