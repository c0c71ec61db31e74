/*
 * Shows one conversation's messages and lets the user send new ones, acting as the ChatView that a
 * ChatPresenter reports to. The Conversation comes from the arguments in onCreate, onCreateView
 * binds the views under a reversed layout, and onActivityCreated sets the title through the host's
 * TitleListener and starts the first load. A full load replaces the shared messages list and
 * adapter. Reaching the end of the list fetches older messages behind a null placeholder row.
 * Sending a message, or a local broadcast received while the fragment is resumed, triggers a
 * reload without the loader.
 */
package com.cylabex.acts.inbox.chats;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.adapters.CustomLinearLayoutManager;
import com.cylabex.acts.adapters.MessagesAdapter;
import com.cylabex.acts.adapters.OnEndReachedListener;
import com.cylabex.acts.inbox.Conversation;

import java.util.HashMap;
import java.util.LinkedList;

public class ChatFragment extends Fragment implements ChatView {
    private RecyclerView chatList;
    private LinearLayout postCommentLayout;
    private EditText commentInput;
    private MessagesAdapter adapter;
    private Conversation conversation;
    private AppPreferences session;

    /**
     * True while a null placeholder row sits at the end of messages during an older-page fetch;
     * appendMessages removes that row and clears the flag.
     */
    private boolean loadingMore = false;
    /**
     * Same list the current adapter was built over, so every change made here must be followed by
     * an adapter notify call.
     */
    private LinkedList<ChatMessage> messages;
    private BroadcastReceiver receiver;
    private ChatPresenter presenter;
    private TitleListener listener;
    private View mainContent;
    private View loader;

    private boolean messagePending = false;

    public ChatFragment() {
        // Required empty public constructor
    }

    public static ChatFragment newInstance(Conversation conversation) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // listener comes from onAttach, and conversation must have been supplied in the arguments,
        // since its sender name is used here and its sender id in loadChats.
        if (listener != null){
            listener.setTitle(conversation.getSenderName());
        }
        // Passing true makes the presenter hide the content and show the loader until the first
        // page arrives.
        loadChats(true);

        if (postCommentLayout != null) {
            postCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TitleListener; attaching to any other context fails immediately.
        if (context instanceof TitleListener) {
            listener = (TitleListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void showMessages(LinkedList<ChatMessage> messageList) {
        // Results that arrive after the fragment has left its activity are dropped, because the
        // adapter is built from the activity.
        if (getActivity() != null){
            this.messages = messageList;

            // Each full load builds a new adapter over the new list, which also discards any
            // pending or placeholder rows left in the old list.
            adapter = new MessagesAdapter(getActivity(), messageList, chatList);
            adapter.setOnLoadMoreListener(new OnEndReachedListener() {
                @Override
                public void onEndReached() {
                    // This guard makes repeated end-reached calls during one fetch add only a
                    // single placeholder.
                    if (!loadingMore){
                        messages.add(null);
                    }
                    loadingMore = true;
                    adapter.notifyItemInserted(messages.size()-1);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("member_id", session.getMemberIdStr());
                    params.put("pm_member", String.valueOf(conversation.getSenderId()));
                    // Index size - 2 skips the trailing placeholder to reach the last real
                    // message. For example, 20 messages plus the placeholder give size 21, and the
                    // id at index 19 is sent. With two or fewer entries, no pm_id is sent.
                    if(messages != null && messages.size() > 2) {
                        params.put("pm_id", String.valueOf(messages.get(messages.size() - 2).getId()));
                    }
                    presenter.fetchMoreChats(params);
                }
            });
            chatList.setAdapter(adapter);
            // Position 0 is drawn at the bottom in this reversed layout, so the view opens at the
            // bottom of the list.
            chatList.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            conversation = getArguments().getParcelable("conversation");
        }
        session = new AppPreferences(getActivity());
        presenter = new ChatPresenter(this, RepositoryProvider.createRepository(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fr_chat, container, false);

        chatList = view.findViewById(R.id.rv_chats);
        postCommentLayout = view.findViewById(R.id.llPostComment);
        commentInput = view.findViewById(R.id.etComment);
        loader = view.findViewById(R.id.loader_chats);
        mainContent = view.findViewById(R.id.view_main_content);

        LinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        // With a reversed layout, index 0 is drawn at the bottom and higher indices stack above
        // it. Rows appended to the list's end therefore appear at the top, and addFirst places a
        // row at the bottom.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(linearLayoutManager);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that no title call reaches a host the fragment has left.
        listener = null;
    }

    @Override
    public void appendMessages(LinkedList<ChatMessage> newMessages) {
        // remove the placeholder entry added while loading more
        if(loadingMore) {
            // After the removal, the old last index equals the new size. For example, 21 entries
            // with the placeholder at index 20 shrink to 20, and index 20 is reported as removed.
            messages.remove(messages.size()-1);
            adapter.notifyItemRemoved(messages.size());
            loadingMore = false;
        }

        // Each older message goes to the end of the list, which is drawn above the existing rows,
        // with its own insert notification.
        for (int i = 0; i < newMessages.size() ; i++){
            messages.add(newMessages.get(i));
            adapter.notifyItemInserted(messages.size() - 1);
        }
        adapter.resetLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts only reload the chat while the
        // fragment is in the foreground.
        if (receiver != null)
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading){
            mainContent.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
        }else{
            mainContent.setVisibility(View.VISIBLE);
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseInstanceId.getInstance().getToken();
        Log.d("FrChat", "Refreshed token requested");
        // A new receiver is created and stored on each resume, so onPause unregisters the one
        // registered most recently.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast must carry notification_id as a decimal string. It is parsed as
                // the id of the system notification to cancel, and then the thread is reloaded
                // without the loader.
                String notification_id = intent.getStringExtra("notification_id");
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(Integer.parseInt(notification_id));
                loadChats(false);
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.cylabex.acts.PM_RECIEVED"));

    }


    /**
     * isFirst is passed on as the presenter's showLoading flag; either way the result replaces the
     * whole list through showMessages.
     */
    public void loadChats(boolean isFirst){
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", session.getMemberIdStr());
        params.put("pm_member", String.valueOf(conversation.getSenderId()));
        presenter.fetchChats(params, isFirst);

    }

    public void sendMessage() {
        String message = commentInput.getText().toString().trim();
        // Input that is empty after trimming sends nothing and leaves the text box unchanged.
        if (message.equals("")) return;

        // Before the first load completes there is no list or adapter, so the message is sent
        // without a pending row.
        if (messages != null && adapter != null) {
            messagePending = true;
            // An empty ChatMessage is inserted at index 0, at the bottom, as a pending row. It
            // stays until the reload after a successful send replaces the whole list.
            messages.addFirst(new ChatMessage());
            adapter.notifyItemInserted(0);
            adapter.notifyDataSetChanged();
            adapter.resetLoading();
            chatList.scrollToPosition(0);
        }

        commentInput.setText("");
        if (!message.isEmpty()){
            HashMap<String, String> params = new HashMap<>();
            params.put("pm_to", String.valueOf(conversation.getSenderId()));
            params.put("pm_from", session.getMemberIdStr());
            params.put("pm_body", message);
            presenter.sendMessage(params);
        }
    }

    @Override
    public void onMessageSent(String success) {
        // After a successful send the pending flag is cleared and the thread is reloaded without
        // the loader, so the server's copy replaces the pending row.
        if (messagePending){
            messagePending = false;
        }
        loadChats(false);
    }

    /**
     * Implemented by the host activity so the fragment can show the conversation's sender name as
     * the title.
     */
    public interface TitleListener {
        void setTitle(String title);
    }
}
