// Stand-in for the NIM UIKit: the recent chats list, which apps embed in their own page.
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.session.IRecentContactOperator;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Built in code: one row per chat (its title and latest message), pinned chats first. A tap opens
 * the chat; a long press offers pinning and deleting it through NimUIKit.getRecentContactListener().
 * The list follows the messages sent and received.
 */
public class RecentContactsFragment extends TFragment {
    private final List<IMMessage> items = new ArrayList<>();
    private ArrayAdapter<IMMessage> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<IMMessage>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                IMMessage message = getItem(position);
                String title = UserInfoHelper.getUserTitleName(message.getSessionId(), message.getSessionType());
                boolean top = NimUIKit.getRecentContactListener().isContactTopUp(message.getSessionId());
                ((TextView) row.findViewById(android.R.id.text1)).setText(top ? "[置顶] " + title : title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(message.getContent());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMMessage message = items.get(position);
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    NimUIKit.startTeamSession(getActivity(), message.getSessionId());
                } else {
                    NimUIKit.startP2PSession(getActivity(), message.getSessionId(), null);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showMenu(items.get(position).getSessionId());
                return true;
            }
        });
        return listView;
    }

    private void showMenu(final String sessionId) {
        final IRecentContactOperator operator = NimUIKit.getRecentContactListener();
        final boolean top = operator.isContactTopUp(sessionId);
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setTitleVisible(false);
        dialog.addItem(top ? "取消置顶" : "置顶聊天", new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                operator.setContactTopUp(sessionId, !top);
                refresh();
            }
        });
        dialog.addItem("删除该聊天", new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                operator.deleteContact(sessionId);
                refresh();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, true);
        observe.observeMsgStatus(statusObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, false);
        observe.observeMsgStatus(statusObserver, false);
    }

    /** Reads the recent chats again, pinned ones first (each group newest first). */
    public void refresh() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> recents) {
                if (adapter == null) {
                    return;
                }
                items.clear();
                IRecentContactOperator operator = NimUIKit.getRecentContactListener();
                for (IMMessage message : recents) {
                    if (operator.isContactTopUp(message.getSessionId())) {
                        items.add(message);
                    }
                }
                for (IMMessage message : recents) {
                    if (!operator.isContactTopUp(message.getSessionId())) {
                        items.add(message);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refresh();
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            refresh();
        }
    };
}
