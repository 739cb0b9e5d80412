/*
 * Searches the message history with one account for the text the user types and lists the matching
 * messages; tapping one opens a one-to-one chat for that session and closes the screen. Each text
 * change, and the send or Enter key, calls searchContactMessage, which asks MsgService for up to
 * 100 messages before the current time. The shared requestCallback re-reads the search box and
 * keeps only messages whose content contains that text; empty text, a failure or an exception
 * clears the list.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.ClearFitedEditText;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecentContactSearchActivity extends BaseCompatActivity{

	private ListView listView = null;
	private ImageView backIv = null;
	private ClearFitedEditText searchText = null;
	private SearchContactAdapter adapter = null;
	/**
	 * Read from the "account" extra; it is the only account passed to the search, and stays null
	 * if the extra is absent.
	 */
	private String account = null;

	/**
	 * A null itemList means an empty list: getCount returns 0, so getItem is never reached with a
	 * null list.
	 */
	public static class SearchContactAdapter extends BaseAdapter{

		private Context context = null;
		private List<IMMessage> itemList = null;
		
		public SearchContactAdapter(Context context){
			this.context = context;
		}
		
		public SearchContactAdapter(Context context, List<IMMessage> itemList){
			this.context = context;
			this.itemList = itemList;
		}
		
		public List<IMMessage> getItemList() {
			return itemList;
		}

		public void setItemList(List<IMMessage> itemList) {
			this.itemList = itemList;
			// Replacing the list always redraws the ListView.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return itemList != null ? itemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return itemList != null ? itemList.get(position) : null;
		}


		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			// Rows are inflated once and their child views cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if(view == null){
				LayoutInflater layoutInflater = LayoutInflater.from(context);
				view = layoutInflater.inflate(R.layout.search_recent_contact_item, null);
				holder = new ViewHolder();
				holder.headerView = (HeadImageView)view.findViewById(R.id.iv_header);
				holder.nameView = (TextView)view.findViewById(R.id.name);
				holder.contentView = (TextView)view.findViewById(R.id.content);
				view.setTag(holder);
			}else{
				holder = (ViewHolder)view.getTag();
			}

			IMMessage item = (IMMessage)getItem(position);
			// The avatar is loaded by session id, while the name shows the sender's nickname.
			holder.headerView.loadBuddyAvatar(item.getSessionId());
			holder.nameView.setText(item.getFromNick());
			holder.contentView.setText(item.getContent());
			return view;
		}

		class ViewHolder{
			public HeadImageView headerView = null;
			public TextView nameView = null;
			public TextView contentView = null;
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rencent_contact_search);

		parseIntent();
		// initView must run before initListener, which attaches listeners to the views it finds.
		initView();
		initListener();
	}

	private void parseIntent(){
		Intent intent = getIntent();
		if(null != intent){
			this.account = intent.getStringExtra("account");
		}
	}
	
	private void initView(){
		listView = (ListView)findViewById(R.id.listView);
		backIv = (ImageView)findViewById(R.id.iv_back);
		searchText = (ClearFitedEditText)findViewById(R.id.search_text);
	}
	
	private void initListener(){
		backIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RecentContactSearchActivity.this.onBackPressed();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				IMMessage item = (IMMessage)parent.getAdapter().getItem(position);
				SessionHelper.startP2PSession(RecentContactSearchActivity.this, item.getSessionId(), item);
				RecentContactSearchActivity.this.finish();
			}
		});
		
		searchText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
				//无用
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
				//无用
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				searchContactMessage(s.toString());
			}
		});
		
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both the IME send action and a hardware Enter key trigger a search; returning
				// true consumes the event.
				if(actionId == EditorInfo.IME_ACTION_SEND || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					searchContactMessage(searchText.getText().toString());
					return true;
				}
				return false;
			}
		});

		// The adapter starts without a list, so the screen is empty until text is entered.
		adapter = new SearchContactAdapter(this);
		listView.setAdapter(adapter);
	}
	
	private void searchContactMessage(String key){
		if(TextUtils.isEmpty(key)){
			// Empty text clears the results without a service call.
			this.adapter.setItemList(null);
		}else{
			List<String> accounts = new ArrayList<String>(1);
			accounts.add(account);
			// Searches backwards from now, with at most 100 results.
			NIMClient.getService(MsgService.class).searchAllMessageHistory(key, accounts, new Date().getTime(), 100)
			 			   .setCallback(requestCallback);
		}
	}
	
	/**
	 * Keeps messages whose content contains key as a case-sensitive substring, e.g. key "abc"
	 * keeps "xabcx" but drops "ABC"; null content is skipped, and a null or empty source list
	 * yields null, which the adapter shows as empty.
	 */
	private List<IMMessage> filterMessagetList(List<IMMessage> srcList, String key){
		List<IMMessage> dstList = null;
		if(null != srcList && !srcList.isEmpty()){
			dstList = new ArrayList<IMMessage>();
			for(IMMessage message : srcList){
				if(null != message.getContent() && message.getContent().indexOf(key) >= 0){
					dstList.add(message);
				}
			}
		}
		return dstList;
	}
	
	private RequestCallback<List<IMMessage>> requestCallback = new RequestCallback<List<IMMessage>>() {

	    @Override
	    public void onSuccess(List<IMMessage> messages) {
	    	// The filter uses the box's current text rather than the query's key, so a late reply
	    	// to an older query is filtered by the newest text, and is discarded if the box is now
	    	// empty.
	    	String key = searchText.getText().toString();
	    	if(TextUtils.isEmpty(key)){
	    		adapter.setItemList(null);
	    	}else{
	    		adapter.setItemList(filterMessagetList(messages, key));
	    	}
	    }

	    @Override
	    public void onFailed(int code) {
	    	// Failure and exception both clear the list rather than keeping stale results.
	    	adapter.setItemList(null);
	    }

	    @Override
	    public void onException(Throwable exception) {
	    	adapter.setItemList(null);
	    }
	};
}
