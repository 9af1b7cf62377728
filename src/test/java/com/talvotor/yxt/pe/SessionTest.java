/*
 * Logs in through the account service, saves the user with UserSession and reads back the same
 * UID. It then saves an opinion that sets no UID and checks that the server's newest stored
 * opinion carries the session's UID. Saving null afterwards clears the session, so getUserInfo
 * returns null.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.beans.UserOpinion;
import com.talvotor.yxt.pe.repository.UserAccountService;
import com.talvotor.yxt.pe.repository.UserOpinionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The logged-in user as the session keeps it, and the user id every request then carries. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Test
    public void loggedInUserIsStoredAndSentWithEveryRequest() {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.server();
        User user = UserAccountService.getInstance().login("zhangsan", "123456");
        UserSession.saveUserInfo(user, app);
        assertEquals(user.UID, UserSession.getUserInfo(app).UID);

        UserOpinion opinion = new UserOpinion();
        // The nanoTime suffix keeps this opinion distinct from any stored by earlier tests.
        opinion.Opinion = "session " + System.nanoTime();
        assertTrue(UserOpinionService.getInstance().saveUserOpinion(opinion));
        List<JSONObject> opinions = TestHost.server().store().opinions();
        // The opinion object never set a UID, so a match shows the UID was added from the saved
        // session.
        assertEquals(user.UID, opinions.get(opinions.size() - 1).getIntValue("UID"));

        UserSession.saveUserInfo(null, app);
        assertNull(UserSession.getUserInfo(app));
    }
}
