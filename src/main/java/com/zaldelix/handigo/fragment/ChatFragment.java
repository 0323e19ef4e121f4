/*
 * Runs a guest's chat with hotel staff on Firebase Realtime Database and starts free calls from
 * it. initFragment builds the status listener, then initChatList does a one-shot read of the chat
 * path and attaches that listener to the status path; once the read returns, initRecyclerView
 * streams the newest 50 messages into ChatMeAdapter. An adapter observer handles each insert: it
 * scrolls or shows the incoming banner, and marks admin messages read or queues their references
 * while the user is away. The shared mChatStatus mirrors the status node and is rewritten on
 * resume, pause, each send and the first snapshot. A call request goes through LoginActivity, then
 * a push notification and PlaceCallActivity, and a cancelled call is posted back into the chat.
 */
package com.zaldelix.handigo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFIREFragment;
import com.module.model.BaseModel;
import com.module.model.Chat;
import com.module.model.ChatStatus;
import com.module.model.HotelSetting;
import com.module.model.PushNotification;
import com.module.model.Resp;
import com.module.model.TranslateSend;
import com.module.model.TranslateText;
import com.module.model.TranslatedLanguage;
import com.module.utils.Utils;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.ChatAdapter;
import com.zaldelix.handigo.adapter.ChatMeAdapter;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo_module.sinch.LoginActivity;
import com.zaldelix.handigo_module.sinch.PlaceCallActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import retrofit2.Call;

/**
 * Relies on LFIREFragment helpers (findViewById, getDatabaseRef, updateDatabase, pushDatabase,
 * callAPI, removeListener) and handles the clicks for the send button, the call frame and the
 * incoming banner.
 */
public class ChatFragment extends LFIREFragment implements View.OnClickListener {

    private TextView tvComing;
    private ProgressBar loadingProgress;
    private EditText editMessage;
    private ChatAdapter mChatAdapter;
    private ChatMeAdapter mChatMeAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mChatRecyclerView;
    /**
     * Local copy of the status node at PATH_STATUS; it stays null until the status listener first
     * fires, and sendChat and setChatting do nothing useful while it is null.
     */
    private ChatStatus mChatStatus;
    /**
     * Once true, later status snapshots only refresh mChatStatus without writing it back, so an
     * existing status is written at most once per fragment instance.
     */
    private boolean isFlaggedChatting;
    /**
     * Mirrors onResume/onPause so a status snapshot that arrives in the background records
     * is_user_chatting as false.
     */
    private boolean isPaused;
    private ValueEventListener mListenerStatus;
    /**
     * Kept so onDestroy can detach the child listener that feeds the message list.
     */
    ChildEventListener messageChatListener;
    /**
     * Starting at MAX_VALUE means the first unread admin message gets the marker wherever it
     * lands; after that only a lower position can take it over.
     */
    private int mUnreadPosition = Integer.MAX_VALUE; // To mark the starting position for showing "unread messages" flag
    /**
     * Used as the distance to scroll back to the first unread message; reset to 0 in onPause so
     * messages arriving after the user returns do not jump back.
     */
    private int mUnreadNoti = 0;
    /**
     * Set when the call frame starts a call, and read in onActivityResult only when isFreeCallItem
     * is false.
     */
    private boolean crossType;

    /**
     * Cached in initFragment so onDestroy can detach from the same path; the other code rebuilds
     * the path through HandigoTools each time.
     */
    private String PATH_CHAT = "";
    /**
     * To change unread messages from true to false when the application runs on background. So that next time admin can see latest unread messages.
     * When the admin does not reply the user, the user can adds more next messages. In this time, if the messages are set to be readed directly, admin can not see that
     * user still sending messages to him.
     */
    private Vector<DatabaseReference> vDBRefChatUnread = new Vector<>();

    /**
     * True when the call came from onFreeCallAdmin with one chosen recipient, false when it came
     * from the call frame; onActivityResult picks recipients and display name by it.
     */
    private boolean isFreeCallItem;
    /**
     * Uses the numbered-key layout ("0", "1", ...) that setPushNotificationApi reads back.
     */
    private Bundle mBundleForUser;
    /**
     * mLanguageString and mTransString hold the last results of the detection and translation
     * calls.
     */
    private String mHotelName, mLanguageString, mTransString;
    /**
     * Hidden by checkFreeCallEnable when the hotel setting reports free call as disabled.
     */
    private FrameLayout frameCall;


    /**
     * An empty public constructor lets Android recreate the fragment.
     */
    public ChatFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.chat_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Override
    protected void initFragment() {

        // Cached before any listener exists so onDestroy removes the listener from the same path
        // it was added on.
        PATH_CHAT = HandigoTools.PATH_CHAT(getActivity());

        loadingProgress = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner stays until the chat path is found empty or the adapter observer has handled
        // an insert.
        loadingProgress.setIndeterminate(true);
        loadingProgress.setVisibility(View.VISIBLE);

        // Read before the listeners attach, so the first inserts can scroll back by this many
        // unread messages.
        mUnreadNoti = Shared.getChatUnreadCount(getContext());

        initToolbar();
        mChatRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_chat);
        // Returning false leaves the touch to the RecyclerView, so scrolling still works; the
        // listener only hides the keyboard.
        mChatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftInputWindow(getActivity());
                return false;
            }
        });
        // initChatList registers mListenerStatus, so the listener object has to exist before it
        // runs.
        watchChatListenerStatus();
        initChatList();

        findViewById(R.id.btn_send_message).setOnClickListener(this);
        editMessage = (EditText) findViewById(R.id.edit_text_message);
        tvComing = (TextView) findViewById(R.id.tv_incoming);
        tvComing.setOnClickListener(this);
        findViewById(R.id.btn_send_message_admin).setOnClickListener(this);
        frameCall = (FrameLayout) findViewById(R.id.frame_call);
        frameCall.setOnClickListener(this);

        // Tints four views with the primary colour kept in Shared.
        HandigoTools.setColorToView(findViewById(R.id.btn_send_message), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToView(findViewById(R.id.toolbar), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToView(findViewById(R.id.edit_text_message), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToView(findViewById(R.id.btn_send_message_admin), Shared.getColorPrimary(getContext()), getContext());
    }

    /**
     * Fetches the hotel setting with the guest token and hides the call frame when free call is
     * off; a failed request leaves the frame visible.
     */
    private void checkFreeCallEnable() {

        try {
            // The try covers the chained getters on the stored registration, so an exception while
            // building the request is printed instead of thrown.
            callAPI(initAPI().getHotelSetting(Shared.getRegisterApp(getActivity()).getGuestInfo().getToken()), new OnAPICallListener<Resp<HotelSetting>>() {
                @Override
                public void onResponse(Call<Resp<HotelSetting>> call, Resp<HotelSetting> response) {
                    // This only ever hides the frame; nothing here makes it visible again.
                    if (!response.getData().getFreeCallEnable()) {
                        frameCall.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMessage, String errorMsgDetail) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only builds the listener; initChatList attaches it and onDestroy removes it.
     */
    private void watchChatListenerStatus() {
        mListenerStatus = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Snapshots can arrive after the fragment is detached, when getActivity() would be
                // null.
                if (!isAdded()) return;
                // An empty ref code means there is no chat identity, so the snapshot is ignored.
                if (Shared.getRefCode(getActivity()).equals("")) return;

                if (dataSnapshot.exists()) {
                    mChatStatus = dataSnapshot.getValue(ChatStatus.class);
                    // Each snapshot clears the user's unread count and sets is_user_chatting from
                    // !isPaused before anything is written.
                    mChatStatus.setUnread_user_count(0);
                    mChatStatus.setIs_user_chatting(!isPaused);

                    // Writes back only on the first snapshot seen while connected; later snapshots
                    // update mChatStatus in memory only.
                    if (!isFlaggedChatting && HandigoTools.isInternetConnect(getActivity())) {
                        updateDatabase(HandigoTools.PATH_STATUS(getActivity()), mChatStatus);
                        isFlaggedChatting = true;
                    }
                } else {
                    // With no status node yet, a default is created (user chatting, admin not,
                    // both counts 0, online) and written; that write fires this listener again,
                    // which then takes the exists branch.
                    mChatStatus = new ChatStatus();
                    mChatStatus.setIs_admin_chatting(false);
                    mChatStatus.setIs_user_chatting(true); // set user to true
                    mChatStatus.setUnread_admin_count(0);
                    mChatStatus.setUnread_user_count(0);
                    mChatStatus.setIs_offline(false);
                    updateDatabase(HandigoTools.PATH_STATUS(getActivity()), mChatStatus);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (!isAdded()) return;

            }
        };
    }

    /**
     * The close icon hands navigation to the activity's back handling.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setNavigationIcon(R.drawable.close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until a status snapshot has arrived, mChatStatus is null and setChatting(true) does
        // nothing, so queued unread references stay queued.
        isPaused = false;
        setChatting(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the user as away, so admin messages inserted from now on are queued rather than
        // marked read.
        isPaused = true;
        setChatting(false);
        mUnreadNoti = 0;
    }

    private void initChatList() {
        // Without a ref code there is no chat path, so the activity is closed before any listener
        // is attached.
        if (Shared.getRefCode(getActivity()).equals("")) {
            Toast.makeText(getActivity(), getString(R.string.alert_ref_code_not_exist), Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }
        // One-shot read that hides the spinner when the chat is empty and delays initRecyclerView
        // until the first answer from the database.
        getDatabaseRef().child(HandigoTools.PATH_CHAT(getActivity())).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!isAdded()) return;

                if (!dataSnapshot.exists()) {
                    loadingProgress.setVisibility(View.GONE);
                }
                initRecyclerView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Continuous listener; every change to the status node passes through
        // watchChatListenerStatus's callback.
        getDatabaseRef().child(HandigoTools.PATH_STATUS(getActivity())).addValueEventListener(mListenerStatus);
    }

    private void setChatting(final boolean isChatting) {
        // Needs a loaded status, a ref code and a connection; without them nothing is written and
        // the queue in vDBRefChatUnread is kept.
        if (mChatStatus == null || Shared.getRefCode(getActivity()).equals("")) return;

        if (!HandigoTools.isInternetConnect(getActivity())) {
            return;
        }

        // The status write uses the in-memory copy, so counts changed on the server since the last
        // snapshot are overwritten.
        mChatStatus.setUnread_user_count(0);
        mChatStatus.setIs_user_chatting(isChatting);
        updateDatabase(HandigoTools.PATH_STATUS(getActivity()), mChatStatus, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {

            }
        });

        // On return, each queued admin message gets is_read true and the queue is emptied; for
        // example, two admin messages that arrived while paused are both marked read here.
        if (isChatting) {
            Map<String, Object> hashmap = new HashMap<String, Object>();
            hashmap.put("is_read", true);
            for (int i = 0; i < vDBRefChatUnread.size(); i++) {
                Log.e("dataRef", "" + vDBRefChatUnread.get(i));
                vDBRefChatUnread.get(i).updateChildren(hashmap);
            }
            vDBRefChatUnread.clear();
        }
    }

    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short conversation at the bottom next to the input field.
        mLinearLayoutManager.setStackFromEnd(true);
        mChatRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Starts empty; items arrive only through the child listener below.
        mChatMeAdapter = new ChatMeAdapter(this, getActivity(), new ArrayList<Chat>());

        mChatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Once the last item is visible, the incoming banner has nothing left to point to
                // and is hidden.
                if (mLinearLayoutManager.findLastVisibleItemPosition() >= mChatMeAdapter.getItemCount() - 1) {

                    if (tvComing.getVisibility() == View.VISIBLE) tvComing.setVisibility(View.GONE);
                }
            }
        });

        // limitToLast(50) makes onChildAdded fire once for each of the newest 50 existing
        // messages, then once for each new one; messages are only appended, because the change,
        // remove and move callbacks do nothing.
        messageChatListener = getDatabaseRef().child(HandigoTools.PATH_CHAT(getActivity())).limitToLast(50).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                if (!isAdded()) return;

                if (dataSnapshot.exists()) {
                    try {

                        Chat chat = dataSnapshot.getValue(Chat.class);
                        chat.setChat_key(dataSnapshot.getKey()); // Store the key of each chat item so that we can find specific chat whe need it, like update the is_read flag

                        mChatMeAdapter.appendBottomPosition(chat);


                    } catch (Exception e) {

                        // A snapshot that cannot be mapped to Chat still hides the spinner, so the
                        // screen does not stay in the loading state.
                        loadingProgress.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mChatMeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);

                // Both names hold the item count after the insert; lastVisiblePosition is -1 when
                // no item is fully visible yet.
                int frIndex = mChatMeAdapter.getItemCount();
                int friendlyMessageCount = frIndex;
                int lastVisiblePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

                // The sender and read flags come from the inserted item, whose Firebase key is
                // read below.
                Chat item = mChatMeAdapter.getItemChatList(positionStart);
                // Admin messages drive the banner and the read flags; the user's own messages only
                // scroll.
                if (item.getIs_admin()) {

                    // The banner shows when the insert is not at the end, or when the item just
                    // before it is not the last fully visible one. Example: count 10, insert at 9,
                    // last visible 8 scrolls; last visible 5 (user scrolled up) shows the banner;
                    // -1 (nothing laid out yet) scrolls.
                    if (lastVisiblePosition != -1 && (positionStart < friendlyMessageCount - 1 || lastVisiblePosition != (positionStart - 1))) {
                        showIncomingMsgUI(item);
                    } else {
                        if (!item.getIs_read()) {
                            if (mUnreadNoti != 0) {
                                // Puts the first of the last mUnreadNoti messages 20 px from the
                                // top. Example: insert at 9 with mUnreadNoti 3 shows position 7,
                                // so 7, 8 and 9 are visible; with mUnreadNoti 0 there is no
                                // scroll.
                                mLinearLayoutManager.scrollToPositionWithOffset(positionStart - mUnreadNoti + 1, 20);
                            }
                        } else {
                            // A message that is already read is simply brought into view.
                            mChatRecyclerView.scrollToPosition(positionStart);
                        }
                    }
                    if (!item.getIs_read()) { // If yes, auto set to read, Set "unread" flag

                        // The Firebase key is needed to address this message's node when marking
                        // it read.
                        String key = mChatMeAdapter.getKeyChatList(positionStart);

                        /** If the last unread chat position is more than the current adding position,
                         we will setup a flag to display to a flag for unread messages **/
                        if (mUnreadPosition > positionStart) {
                            Log.d("UNREAD", "======Set flag to display unread message======");
                            Log.d("UNREAD", "======" + mUnreadPosition + "======");
                            Log.d("UNREAD", "======" + positionStart + "======");
                            // Example: the first unread message lands at 40, so MAX_VALUE > 40 and
                            // 40 becomes the marker; the next one at 41 leaves it at 40.
                            mUnreadPosition = positionStart;
                            item.setChat_startUnread(true);
                        }

                        // While the user is away the reference is queued for setChatting(true);
                        // the return also skips hiding the spinner at the end of this method.
                        if (mChatStatus.getIs_user_chatting() == false) { // add to Vactor database reference
                            vDBRefChatUnread.add(getDatabaseRef().child(HandigoTools.PATH_CHAT(getActivity())).child(key));
                            return;
                        } else { // Set read
                            // The user is looking at the chat, so the admin message is marked read
                            // at once.
                            Map<String, Object> hashmap = new HashMap<String, Object>();
                            hashmap.put("is_read", true);
                            getDatabaseRef().child(HandigoTools.PATH_CHAT(getActivity())).child(key).updateChildren(hashmap);
                        }
                    }

                } else {

                    // The user's own message always scrolls the list to the newest item.
                    mChatRecyclerView.scrollToPosition(mChatMeAdapter.getItemCount() - 1);
                }

                // Hiding the spinner after each handled insert covers the case where the initial
                // read found messages.
                loadingProgress.setVisibility(View.GONE);
            }
        });

        mChatRecyclerView.setAdapter(mChatMeAdapter);
    }

    private void showIncomingMsgUI(Chat item) {
        // The banner text is "hotel name : message"; a missing configuration, hotel name or chat
        // text throws NullPointerException and hides the banner again.
        tvComing.setVisibility(View.VISIBLE);

        try {
            tvComing.setText(Shared.getHotelConfiguration(getActivity()).getHotelName().concat(" : ").concat(item.getChat()));
        } catch (NullPointerException e) {
            tvComing.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }


    private void sendChat(final String message) {

        // A null status means no snapshot has arrived yet, so the user is asked to check the
        // connection and nothing is sent.
        if (mChatStatus == null) {
            Toast.makeText(getActivity(), R.string.label_check_internet, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            final Chat chat = new Chat();
            chat.setChat(message);
            chat.setIs_admin(false);
            // The message counts as read right away when the admin is in the chat at send time.
            chat.setIs_read(mChatStatus.getIs_admin_chatting());
            chat.setType(Enum.FREECALL.KEY_CHAT_TYPE_TEXT.getValue());
            chat.setCall_from(Shared.getRefCode(getActivity()));
            pushDatabase(HandigoTools.PATH_CHAT(getActivity()), chat, new DatabaseReference.CompletionListener() {
                @Override
                public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                    Log.e("path_chat", "complete");
                    if (databaseError != null) {
                        // On a push error the status and the notification are skipped.
                        Toast.makeText(getActivity(), "databaseError", Toast.LENGTH_SHORT).show();
                    } else {

                        try {

                            // Example: the admin is away and unread_admin_count is 2, so it
                            // becomes 3; while the admin is chatting the count is left alone.
                            if (mChatStatus.getIs_admin_chatting() == false)
                                mChatStatus.setUnread_admin_count(mChatStatus.getUnread_admin_count() + 1);

                            mChatStatus.setLatest_chat(message);
                            mChatStatus.setUnread_user_count(0);
                            mChatStatus.setIs_user_chatting(true);
                            // The map form adds an update timestamp to the status write.
                            updateDatabase(HandigoTools.PATH_STATUS(getActivity()), mChatStatus.toMapWithUpdateTimestamp());

                            // The recipients for the notification come from
                            // HandigoTools.getBundleAdmin.
                            Bundle mBundle = HandigoTools.getBundleAdmin(getActivity(), 0, true);
                            setPushNotificationApi(message, Enum.FREECALL.KEY_CHAT_TYPE_PUSH_NOTI_CHAT.getValue(), mBundle);

                        } catch (Exception e) {

                            e.printStackTrace();
                            Log.e("exception2", e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception1", e.getMessage());
        }
        ((EditText) findViewById(R.id.edit_text_message)).setText("");
    }

    private void setPushNotificationApi(final String message, final String contentType, Bundle mBundle) {

        PushNotification.DataRef dataRef = new PushNotification.DataRef();
        dataRef.setContentType(contentType);
        dataRef.setRef_code(Shared.getRefCode(getActivity()));
        ArrayList<String> list = new ArrayList<>();
        // Reads keys "0" to size-1 in order. Example: {"0":"A","1":"B"} gives [A, B]; a gap in the
        // keys adds a null, because Bundle.getString returns null for a missing key.
        for (int i = 0; i < mBundle.size(); i++) {
            list.add(mBundle.getString(String.valueOf(i)));
            Log.d("CHECK_BUNDLE", "" + mBundle.getString(String.valueOf(i)));
        }

        PushNotification obj = new PushNotification();
        obj.setMessage(message);
        // The notification title is the guest's room number; the API response and any failure are
        // ignored.
        obj.setTitle(Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomNumber());
        obj.setDataRef(dataRef);
        obj.setRefCode(list);

        callAPIBaseModel(initAPI().pushNotification(Shared.getToken(getActivity()), obj), new OnAPICallListener<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, BaseModel response) {

            }

            @Override
            public void onFailure(int statusCode, String errorMessage, String errorMsgDetail) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_send_message:

                // Whitespace-only input is rejected, and the text that is sent is trimmed.
                if (editMessage.getText().toString().trim().length() == 0 || editMessage.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), getContext().getString(R.string.chat_enter_ms), Toast.LENGTH_SHORT).show();
                    break;
                }
                sendChat(editMessage.getText().toString().trim());
                break;

            case R.id.frame_call:

                if (HandigoTools.isInternetConnect(getActivity())) {

                    // False makes onActivityResult use the admin bundle and the configured hotel
                    // name.
                    isFreeCallItem = false;
                    // Cross check with admin type since there's no specific admin selected
                    crossType = true;
                    // LoginActivity runs first with the ref code; its result comes back to
                    // onActivityResult under CODE_FREECALL.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra(Enum.BUNDLE_KEY.KEY_REGIS_FREE_CALL.getValue(), Shared.getRefCode(getActivity()));
                    startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL.getValue());
                } else {

                    Toast.makeText(getActivity(), R.string.label_check_internet, Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tv_incoming:
                // Tapping the banner jumps to the newest message.
                mLinearLayoutManager.scrollToPosition(mChatMeAdapter.getItemCount() - 1);
                break;
        }
    }

    /**
     * Chains two calls: it detects the language code of message, then has getTranslation translate
     * messageChat into that code; if detection fails the listener is never called.
     */
    public void getCodeLanguage(String message, final String messageChat, final ChatAdapter.OnTranslatorListener listener) {
        Log.d("MessageLanguage", message);
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("message", message);

        mLanguageString = "";

        callAPI(initTranslateAPI().getCodeLanguage(mJsonObject), new OnAPICallListener<Resp<TranslatedLanguage>>() {
            @Override
            public void onResponse(Call<Resp<TranslatedLanguage>> call, Resp<TranslatedLanguage> response) {

                mLanguageString = response.getData().getCode();

                TranslateSend mTranslateSend = new TranslateSend();
                mTranslateSend.setMessage(messageChat);
                mTranslateSend.setLang(mLanguageString);

                getTranslation(mTranslateSend, listener);

            }

            @Override
            public void onFailure(int statusCode, String errorMessage, String errorMsgDetail) {

            }
        });

    }

    /**
     * The listener gets the translated text only on success; a failure is only logged.
     */
    public void getTranslation(TranslateSend obj, final ChatAdapter.OnTranslatorListener listener) {

        mTransString = "";

        callAPI(initTranslateAPI().translate(obj), new OnAPICallListener<Resp<TranslateText>>() {
            @Override
            public void onResponse(Call<Resp<TranslateText>> call, Resp<TranslateText> response) {
                mTransString = response.getData().getMessage();
                listener.OnTranslatorListener(mTransString);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, String errorMsgDetail) {

                Log.d("Translate", "Error" + errorMessage);
            }
        });
    }

    /**
     * Records a single recipient under key "0" and the display name, then starts the same
     * LoginActivity step as the call frame.
     */
    public void onFreeCallAdmin(String hotelName) {

        if (HandigoTools.isInternetConnect(getActivity())) {

            isFreeCallItem = true;
            mHotelName = hotelName;

            mBundleForUser = new Bundle();
            mBundleForUser.putString("0", hotelName);

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra(Enum.BUNDLE_KEY.KEY_REGIS_FREE_CALL.getValue(), Shared.getRefCode(getActivity()));
            startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL.getValue());
        } else {

            Toast.makeText(getActivity(), R.string.label_check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LoginActivity and PlaceCallActivity are both started with CODE_FREECALL, so results from
        // either activity arrive here.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Enum.REQUEST_CODE.CODE_FREECALL.getValue()) {

            if (resultCode == Activity.RESULT_OK) {

                Bundle mBundle = null;
                String mHotelName = null;
                // The recipient bundle and display name come from onFreeCallAdmin's saved values
                // or, for a call-frame call, from the admin bundle and the hotel configuration.
                if (isFreeCallItem) {
                    mBundle = mBundleForUser;
                    mHotelName = this.mHotelName;

                    // Recipients are notified with "is calling" before the call screen opens.
                    setPushNotificationApi("is calling", Enum.FREECALL.KEY_CHAT_TYPE_PUSH_NOTI_FREECALL.getValue(), mBundle);

                } else {
                    if (crossType) {

                        mBundle = HandigoTools.getBundleAdmin(getActivity(), 0, false);
                        setPushNotificationApi("is calling", Enum.FREECALL.KEY_CHAT_TYPE_PUSH_NOTI_FREECALL.getValue(), mBundle);

                    } else {

                        mBundle = HandigoTools.getBundleAdmin(getActivity(), 0, false);
                        setPushNotificationApi("is calling", Enum.FREECALL.KEY_CHAT_TYPE_PUSH_NOTI_FREECALL.getValue(), mBundle);
                    }
                    mHotelName = Shared.getHotelConfiguration(getActivity()).getHotelName();
                }

                // An empty recipient bundle shows a toast instead of opening the call screen.
                if (mBundle.size() > 0) {

                    Bundle mBundleInfo = new Bundle();
                    mBundleInfo.putString("hotelName", mHotelName);
                    mBundleInfo.putString("hotelUrl", Shared.getHotelConfiguration(getActivity()).getHotelThumbnail());

                    Intent intent = new Intent(getActivity(), PlaceCallActivity.class);
                    // PlaceCallActivity receives the recipients, the hotel name and thumbnail, and
                    // the room number as the caller name.
                    intent.putExtra("check_user", true);
                    intent.putExtra("bundleListAdmin", mBundle);
                    intent.putExtra("bundleDetails", mBundleInfo);
                    intent.putExtra("caller_name", Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomNumber());
                    startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL.getValue());
                } else {

                    Toast.makeText(getActivity(), R.string.freecall_data_admin_found, Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // If data is null, the getStringExtra call throws, the exception is caught and
                // typeCall stays "", so nothing is posted.
                String typeCall = "";
                try {
                    if (data.getStringExtra("typeCall") != null) {
                        typeCall = data.getStringExtra("typeCall");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A cancellation for "deny_permission" or with no reason posts nothing. Any other
                // cancel reason is logged to the chat as a free-call message.
                if (!typeCall.isEmpty() && !typeCall.equals("deny_permission")) { // if typeCall is "deny_permission", dont have to send message
                    final String finalTypeCancel = typeCall;
                    final String typeCallName = data.getStringExtra("typeCallName");

                    // The status is read fresh once, not taken from the field, and a local copy
                    // shadows mChatStatus for the updates below.
                    getDatabaseRef().child(HandigoTools.PATH_STATUS(getActivity())).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (!isAdded()) return;

                            if (dataSnapshot.exists()) {
                                final ChatStatus mChatStatus = dataSnapshot.getValue(ChatStatus.class);

                                Chat chat = new Chat();
                                chat.setChat(finalTypeCancel);
                                chat.setIs_admin(false);
                                chat.setIs_read(false);
                                chat.setType(Enum.FREECALL.KEY_CHAT_TYPE_FREECALL.getValue());
                                chat.setCall_from(Shared.getRefCode(getActivity()));
                                chat.setCall_to(typeCallName);
                                // The cancel reason is stored as a free-call chat message from
                                // this ref code to typeCallName.
                                pushDatabase(HandigoTools.PATH_CHAT(getActivity()), chat, new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                        // The status update runs whether or not the push reported
                                        // an error, and it marks the user as not chatting.
                                        if (!mChatStatus.getIs_admin_chatting()) {
                                            mChatStatus.setUnread_admin_count(mChatStatus.getUnread_admin_count() + 1);
                                        }
                                        mChatStatus.setIs_user_chatting(false);
                                        mChatStatus.setLatest_chat(finalTypeCancel);
                                        updateDatabase(HandigoTools.PATH_STATUS(getActivity()), mChatStatus.toMapWithUpdateTimestamp());
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }
        }
    }

    //get Chat Original Message
    public void getChatOriginalMessage(final String chatKey, final ChatAdapter.OnTranslatorListener listener) {
        // The path is built by hand as hotel_id:<app key>/chat_list/<ref code>/chat/<chatKey>.
        String path = "hotel_id:" + Shared.getRegisterApp(getActivity()).getGuestInfo().getHotelAppKey() + "/chat_list/" + Shared.getRefCode(getActivity()) + "/chat/" + chatKey;

        getDatabaseRef().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A non-empty chat_original goes to the listener, otherwise null; a missing node
                // yields a null Chat, whose NullPointerException is caught and the listener is not
                // called.
                Chat mChat = dataSnapshot.getValue(Chat.class);
                try {
                    if (mChat.getChat_original() != null && !mChat.getChat_original().isEmpty())
                        listener.OnTranslatorListener(mChat.getChat_original());
                    else
                        listener.OnTranslatorListener(null);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    @Override
    public void onDestroy() {
        // Both listeners are detached before super.onDestroy(); the child listener is removed
        // through the path cached in initFragment.
        if (mListenerStatus != null) removeListener(mListenerStatus);
        if (messageChatListener != null)
            getDatabaseRef().child(PATH_CHAT).removeEventListener(messageChatListener);
        super.onDestroy();

    }
}
