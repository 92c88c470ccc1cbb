/*
 * Drives the login activity under Robolectric against the API that AppTestBase serves. It covers
 * account login, prefilling of remembered credentials, checks on empty input, a refused password,
 * visitor login, a POST that carries its parameters in the URL, and clearing of the saved password
 * after logout. Several tests log in through the shared helper first. They then open a fresh
 * activity, or read the app's "data" shared preferences and UserDao, to see what that login
 * stored. AppConst.isLogOff and MlsApplication.user are static state that the tests set or read
 * directly.
 */
package evtenia.net.mobile.qimooclive.activity.login;

import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import com.alibaba.fastjson.JSON;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.List;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.main.MainActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.db.UserDao;
import evtenia.net.mobile.qimooclive.model.Login;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * Built through setup(), so create, start and resume have all run and any prefilling is done
     * before the fields are read.
     */
    private QimoocLoginActivity open() {
        return Robolectric.buildActivity(QimoocLoginActivity.class).setup().get();
    }

    /**
     * Reads an EditText's current content; the cast fails if the id names another kind of widget.
     */
    private String text(QimoocLoginActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountLoginStoresTheUserAndOpensTheMainScreen() {
        login("teacher", "123456");
        // Reads the users back through the DAO rather than from the activity, so the check covers
        // what was persisted and not only in-memory state.
        List<User> users = new UserDao(app).getUserMessage();
        assertEquals("teacher", users.get(0).getUsername());
        assertEquals(1001, MlsApplication.user.getUserId());
        SharedPreferences data = app.getSharedPreferences("data", 0);
        XorAndBase64 xor = XorAndBase64.getXorAndBase64Instance(app);
        // The password is kept encoded under strEncPassword, so it is decoded with the same
        // singleton helper before it is compared with the typed value.
        assertEquals("123456", xor.stringDecrpty(data.getString("strEncPassword", "")));
        // rememberPwd is stored as the string "1", so a string comparison is used.
        assertEquals("1", data.getString("rememberPwd", ""));
    }

    @Test
    public void rememberedAccountAndPasswordArePrefilled() {
        login("teacher", "123456");
        // A second instance must read the remembered account and password back from storage when
        // it starts.
        QimoocLoginActivity again = open();
        assertEquals("teacher", text(again, R.id.loginNameEdit));
        assertEquals("123456", text(again, R.id.loginpwdEdit));
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedBeforeAnyRequest() {
        QimoocLoginActivity login = open();
        // With both fields empty, the missing account must be reported first; the password check
        // only comes once an account is present.
        click(login, R.id.loginSubmitBtn);
        waitFor(() -> lastToast() != null);
        assertEquals(app.getString(R.string.please_input_account), lastToast());
        type(login, R.id.loginNameEdit, "teacher");
        click(login, R.id.loginSubmitBtn);
        // Waits for the password message specifically, because the earlier account toast stays the
        // last toast until this click's toast replaces it.
        waitFor(() -> app.getString(R.string.please_input_password).equals(lastToast()));
        // No activity may have started, which shows that both checks ran before any login request.
        assertNull(started(login));
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndClearsThePassword() {
        QimoocLoginActivity login = open();
        type(login, R.id.loginNameEdit, "teacher");
        type(login, R.id.loginpwdEdit, "wrong");
        click(login, R.id.loginSubmitBtn);
        // Both conditions are polled together because the toast and the emptied field only appear
        // after the request returns.
        waitFor(() -> "用户名或密码错误".equals(lastToast()) && text(login, R.id.loginpwdEdit).isEmpty());
        assertNull(started(login));
    }

    @Test
    public void visitorLoginUsesTheFixedAccount() {
        QimoocLoginActivity login = open();
        click(login, R.id.visitors_loginSubmitBtn);
        waitFor(() -> started(login) != null);
        assertTrue(startedIs(login, MainActivity.class));
        assertEquals("youke", MlsApplication.user.getUsername());
    }

    @Test
    public void aPostWhoseUrlCarriesTheParametersSendsThemOnEveryAttempt() {
        // The activity is discarded; it is opened only for the side effects of its start-up.
        open();
        // Builds a POST whose only parameters sit in the URL query string. getByte is then called
        // twice on the same Net object, so each attempt must send them for the reply to parse as a
        // successful Login.
        Net net = new Net(AppConst.QIMOOC_LOGIN + "?user_name=teacher&password=123456", Net.POST, true);
        for (int attempt = 0; attempt < 2; attempt++) {
            assertTrue(JSON.parseObject(new String(net.getByte(), StandardCharsets.UTF_8), Login.class).isIsSuccess());
        }
    }

    @Test
    public void afterLogoutTheSavedPasswordIsCleared() {
        login("teacher", "123456");
        // Sets the static logout flag directly instead of going through a logout screen. The next
        // start must keep the account but empty the password, both in the field and in storage.
        AppConst.isLogOff = true;
        QimoocLoginActivity again = open();
        assertEquals("teacher", text(again, R.id.loginNameEdit));
        assertEquals("", text(again, R.id.loginpwdEdit));
        // The null default separates an absent key from an empty one: the stored password must
        // have been overwritten with an empty string.
        assertEquals("", app.getSharedPreferences("data", 0).getString("strEncPassword", null));
    }
}
