/*
 * Checks login and response conversion against the server at CONS.BASE_URL. The login helper
 * resets the current user, fills the form and taps the button; because the answer arrives
 * asynchronously, the tests wait with await before checking screens, CONS fields and toasts. The
 * third test runs its own local HTTP server on a free port to check that one JSON answer can be
 * read as a String, as a Book and through an RxJava Observable.
 */
package com.norvomex.app.quannei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.norvomex.app.quannei.activities.BaseActivity;
import com.norvomex.app.quannei.activities.EditIntroduceActivity;
import com.norvomex.app.quannei.activities.EditLabelActivity;
import com.norvomex.app.quannei.activities.LoginActivity;
import com.norvomex.app.quannei.activities.MainActivity;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.douban.Book;
import com.norvomex.app.quannei.net.ServiceApi;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends ServerTestBase {

    private ActivityController<LoginActivity> login(String email, String pwd) {
        // Reset to 0 so a successful login shows up as the id changing and a failed one as it
        // staying 0.
        CONS.CURRENT_USER_ID = 0;
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.et_email)).setText(email);
        ((EditText) c.get().findViewById(R.id.et_pwd)).setText(pwd);
        // The click only starts the request; outcomes are checked later with await.
        c.get().findViewById(R.id.btn_login).performClick();
        return c;
    }

    @Test
    public void logInOpensMainScreen() {
        LoginActivity activity = login("user2@example.com", "123456").get();
        // Login is done once the activity finishes itself after starting MainActivity.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The logged-in id, email and password are kept in static CONS fields for later screens.
        assertEquals(2, CONS.CURRENT_USER_ID);
        assertEquals("user2@example.com", CONS.mUserEmail);
        assertEquals("123456", CONS.mPwd);
        // MainActivity is built from the very Intent that LoginActivity started, so its extras are
        // used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.btn_confirm).performClick();
        // btn_confirm opens EditIntroduceActivity straight away, with no request in between.
        assertEquals(EditIntroduceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.iv_right_icon).performClick();
        Intent[] labels = new Intent[1];
        // iv_right_icon starts its activity only after a network answer, so the started Intent is
        // polled; the one-element array lets the lambda store it.
        await(() -> (labels[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(EditLabelActivity.class.getName(), labels[0].getComponent().getClassName());
        // Both label extras are comma-terminated lists, e.g. ids "1,3," and free text "爱猫,".
        assertEquals("1,3,", labels[0].getStringExtra("iconRelation"));
        assertEquals("爱猫,", labels[0].getStringExtra("iconUserEdit"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = login("user1@example.com", "654321").get();
        // The toast text comes from the server's answer, as the test name says.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login changes no user state and starts no activity.
        assertEquals(0, CONS.CURRENT_USER_ID);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void answersConvertAsStringTypedAndObservable() throws Exception {
        // The same string must come back unchanged from getBookInfoString.
        String json = "{\"id\":\"7\",\"title\":\"围城\",\"isbn13\":\"9787020024759\"}";
        // Port 0 picks a free port, read back with getAddress().getPort().
        HttpServer books = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        books.createContext("/v2/book/7", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        books.start();
        try {
            // a leading "/" resolves from the host root, past the base URL's path
            ServiceApi api = BaseActivity.createApi("http://127.0.0.1:" + books.getAddress().getPort() + "/api/");
            // Each of the three calls sends its own request to the same handler.
            assertEquals(json, api.getBookInfoString(7).execute().body());
            Book book = api.getBookInfo(7).execute().body();
            assertEquals("围城", book.getTitle());
            assertEquals("9787020024759", api.getBookInfoRxJava(7).blockingFirst().getIsbn13());
            // The API at CONS.BASE_URL must list 16 icons; this request does not touch the book
            // server.
            assertEquals(16, BaseActivity.createApi(CONS.BASE_URL).loadIconInfo().execute().body().getIconList().size());
        } finally {
            books.stop(0);
        }
    }
}
