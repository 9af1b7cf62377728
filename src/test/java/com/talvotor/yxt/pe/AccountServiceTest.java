/*
 * Calls UserAccountService directly under Robolectric against the server kept by TestHost, then
 * reads that server's store to check what was saved. Most tests register their own user so they do
 * not depend on each other's records.
 */
package com.talvotor.yxt.pe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talvotor.yxt.pe.beans.RegisterException;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.UserAccountService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

/** Register, login, profile and order through UserAccountService against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    private final UserAccountService service = UserAccountService.getInstance();

    @Before
    public void server() {
        // TestHost.server() is called for its setup before each test; its result is unused here.
        TestHost.server();
    }

    /** A freshly registered user, so that tests share no server records. */
    static User newUser() throws RegisterException {
        // The nanoTime suffix keeps names from repeating between tests and runs.
        return UserAccountService.getInstance().register("u" + System.nanoTime(), "secret1");
    }

    @Test
    public void registerLoginAndWrongPassword() throws RegisterException {
        String name = "u" + System.nanoTime();
        User user = service.register(name, "secret1");
        assertEquals(name, user.LoginName);
        // The stored password must differ from what was typed.
        assertNotEquals("secret1", TestHost.server().store().user(user.UID).getString("PassWord"));
        assertEquals(user.UID, service.login(name, "secret1").UID);
        // A wrong password yields null rather than an exception.
        assertNull(service.login(name, "secret2"));
    }

    @Test
    public void takenNameIsRefusedWithTheServersMessage() {
        try {
            // The seed name is taken, and RegisterException carries the server's message text.
            service.registerWithPhone("zhangsan", "secret1", null);
            fail("registered a taken name");
        } catch (RegisterException e) {
            assertEquals("用户名已存在", e.message);
        }
    }

    @Test
    public void profileAndAvatarSavedThenRead() throws Exception {
        User user = newUser();
        user.FullName = "王五";
        // A fixed instant, so the read-back date can be compared exactly.
        user.BOD = new Date(633888000000L);
        File avatar = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.png");
        Files.write(avatar.toPath(), new byte[] {1, 2, 3});
        assertTrue(service.setUserInfo(user, avatar));
        User read = service.getUserInfo(user.UID);
        assertEquals("王五", read.FullName);
        assertEquals(user.BOD, read.BOD);
        String fileId = TestHost.server().store().user(user.UID).getString("AvatarFileID");
        // The image URL ends with the stored file id and the .png extension.
        assertTrue(read.ImageUrl.endsWith("/" + fileId + ".png"));
        assertArrayEquals(new byte[] {1, 2, 3}, TestHost.server().store().fileBytes(fileId));
    }

    @Test
    public void orderStatusIsTheReplyState() throws RegisterException {
        int uid = newUser().UID;
        // A new user has no order until placeYxtOrder succeeds.
        assertFalse(service.getProductOrderStatus(uid));
        assertTrue(service.placeYxtOrder(uid));
        assertTrue(service.getProductOrderStatus(uid));
    }

    @Test
    public void serverNotReachable() throws IOException {
        // With no server to reach, login and getAppExplain return null and register throws.
        CatalogServiceTest.unreachable(() -> {
            assertNull(service.login("zhangsan", "123456"));
            assertNull(service.getAppExplain());
            try {
                service.register("u" + System.nanoTime(), "secret1");
                fail("registered without a server");
            } catch (RegisterException e) {
                // A null message tells a connection failure apart from a refusal, which carries
                // the server's text.
                assertNull(e.message);
            }
        });
    }
}
