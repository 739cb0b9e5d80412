// Stand-in for the NIM UIKit: operations on the recent-chats list.
package com.netease.nim.uikit.session;

public interface IRecentContactOperator {
    boolean isContactTopUp(String account);

    void setContactTopUp(String account, boolean topUp);

    /** Removes the chat with the account, its history included. */
    boolean deleteContact(String account);
}
