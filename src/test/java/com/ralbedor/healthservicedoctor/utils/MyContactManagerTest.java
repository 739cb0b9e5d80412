/*
 * Signs in, subscribes a ContactsCallback, starts loadRemoteContacts and waits for the first list
 * delivered. It then checks that six contacts arrived and that getContactByIm("res_003") finds 刘洋
 * with uid 1003.
 */
package com.ralbedor.healthservicedoctor.utils;

import static org.junit.Assert.assertEquals;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyContactManagerTest extends AppTestBase {

    @Test
    public void theContactBookIsKeptByImIdAndHandedToItsListeners() throws Exception {
        signIn();
        List<List<ContactData>> received = new ArrayList<>();
        MyContactManager.ContactsCallback listener = (code, contacts) -> received.add(contacts);
        MyContactManager.getInstance().addContactsCallbackOnly(listener);
        MyContactManager.getInstance().loadRemoteContacts();
        waitFor("contact book", () -> !received.isEmpty());
        // Removed before the asserts so no later load can add another list to received.
        MyContactManager.getInstance().removeContactsCallback(listener);

        assertEquals(6, received.get(0).size());
        assertEquals("刘洋", MyContactManager.getInstance().getContactByIm("res_003").getName());
        assertEquals(1003, MyContactManager.getInstance().getContactByIm("res_003").getUId());
    }
}
