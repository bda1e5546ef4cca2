/*
 * Checks that the HttpHelper post methods send to base URL, page and query joined as given when
 * the callback's isEnabled returns false. The callback records each request URL in onCallStarted
 * and cancels the call at once. Five posts of different bodies, form, JSON, images, files and
 * titled images, must each give the same address.
 */
package bramevio.com.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Call;

/** The addresses the posts of HttpHelper go to. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void aPostKeepsItsQueryWhenTheCallbackWantsNoTimestamp() throws Exception {
        final List<String> urls = new ArrayList<>();
        ResponseCallback noTimestamp = new ResponseCallback() {
            @Override
            public void onSuccess(Object object) { }

            @Override
            public boolean isEnabled() {
                // Per the test's name, false here marks a callback that wants no timestamp added.
                return false;
            }

            @Override
            public void onCallStarted(Call call) {
                urls.add(call.request().url().toString());
                call.cancel();
            }
        };
        Context ctx = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:18080/v.2.0/";
        String[] names = {"photo"};
        Bitmap[] images = {Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)};
        // postFiles needs a real file, so a three-byte temporary file is written.
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[] {1, 2, 3});

        HttpHelper.postFormAsyncCallback(ctx, url, "page", "?a=1", new String[] {"b"}, new String[] {"2"}, noTimestamp);
        HttpHelper.postJson(ctx, url, "page", "?a=1", "{}", noTimestamp);
        HttpHelper.postImages(ctx, url, "page", "?a=1", names, images, noTimestamp);
        HttpHelper.postFiles(ctx, url, "page", "?a=1", names, new File[] {file}, noTimestamp);
        HttpHelper.postImagesWithTitle(ctx, url, "page", "?a=1", names, images, noTimestamp);
        assertEquals(Collections.nCopies(5, url + "page?a=1"), urls);
    }
}
