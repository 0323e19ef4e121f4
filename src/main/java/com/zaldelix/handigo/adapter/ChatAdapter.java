/*
 * Shows a Firebase-backed chat conversation in a RecyclerView: populateViewHolder puts admin
 * messages on the receive side with the hotel thumbnail and user messages on the send side, with
 * read status, free-call labels and an unread divider. ChatViewHolder's click listeners switch a
 * received message between original and translated text by calling ChatFragment's getCodeLanguage
 * and getChatOriginalMessage. Results are cached in a static map keyed by the message's Firebase
 * key, which populateViewHolder reads back when holders are rebound. Context, fragment and adapter
 * are held in static fields so the static holder can reach them, so a constructor must run before
 * any holder is created. Free-call rows carry the call party in the view tag, which click
 * listeners pass to onFreeCallAdmin.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.module.model.Chat;
import com.module.model.TranslatedMessage;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.fragment.ChatFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import static com.zaldelix.handigo.utils.Enum.FREECALL.KEY_CHAT_FREECALL_TYPE_CANCELED;
import static com.zaldelix.handigo.utils.Enum.FREECALL.KEY_CHAT_FREECALL_TYPE_MISSED;
import static com.zaldelix.handigo.utils.Enum.FREECALL.KEY_CHAT_TYPE_FREECALL;

/**
 * FirebaseUI adapter that pairs each Chat snapshot under the query or reference with a
 * ChatViewHolder, binding through populateViewHolder.
 */
public class ChatAdapter extends FirebaseRecyclerAdapter<Chat, ChatAdapter.ChatViewHolder> {

    private SimpleDateFormat mSpDateFormat;
    private DateFormat mDateFormat;
    /**
     * Static so the static ChatViewHolder listeners can call getRef and fragment methods; each
     * constructor overwrites both, so they always point at the most recently constructed adapter
     * and its fragment.
     */
    private static ChatAdapter mChatAdapter;
    private static ChatFragment mChatFragment;
    /**
     * Set in populateViewHolder to the text of the non-free-call user message at the highest
     * position bound so far, and passed as the first argument of getCodeLanguage when a
     * translation is requested.
     */
    public static String mUserText; // get user text to translated (compare position)
    /**
     * Starts at 0 and only a strictly greater position replaces it, so a user message at position
     * 0 never updates mUserText; binding positions 3 then 7 keeps position 7's text, and rebinding
     * 3 afterwards changes nothing.
     */
    private int mPositionOfLatestUserText; // store position of user text
    /**
     * Position of the last bound admin message flagged chat_startUnread; 0 is treated as no
     * divider, so a flagged message at position 0 shows none.
     */
    private int mUnreadPosition;
    /**
     * Read once in the constructor from the hotel configuration and used as the avatar of every
     * admin message.
     */
    private String mImgUrlAdmin;
    /**
     * Static so the static holder can resolve strings and colours; replaced by each constructor.
     */
    private static Context mContext;
    /**
     * Translation state per message key; recreated empty by each constructor, which discards
     * toggles made under a previous adapter.
     */
    private static HashMap<String, TranslatedMessage> mTranslatedMessageList;


    /**
     * Initialize a {@link FirebaseRecyclerAdapter}.
     *
     * @param modelClass      Chat.class
     * @param modelLayout     layout used
     * @param query           query ref database firebase
     */
    public ChatAdapter(Context context, Class<Chat> modelClass, int modelLayout, Query query, ChatFragment chatFragment) {
        // Passing ChatViewHolder.class lets FirebaseUI build holders through the single View
        // constructor.
        super(modelClass, modelLayout, ChatViewHolder.class, query);
        mContext = context;
        mImgUrlAdmin = Shared.getHotelConfiguration(mContext).getHotelThumbnail();
        mSpDateFormat = new SimpleDateFormat("HH:mm");
        mDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("th"));
        mChatFragment = chatFragment;
        // Stored so holder click listeners can map getAdapterPosition back to a Firebase key.
        mChatAdapter = this;
        mTranslatedMessageList = new HashMap<>();
        // Because mUserText is static, this default also replaces the value seen by any earlier
        // adapter.
        mUserText = "English";
        mPositionOfLatestUserText = 0;
    }

    /**
     * Same setup as the Query constructor, with a DatabaseReference as the data source.
     */
    public ChatAdapter(Context context, Class<Chat> modelClass, int modelLayout, DatabaseReference ref, ChatFragment chatFragment) {
        super(modelClass, modelLayout, ChatViewHolder.class, ref);
        mContext = context;
        mImgUrlAdmin = Shared.getHotelConfiguration(mContext).getHotelThumbnail();
        mSpDateFormat = new SimpleDateFormat("HH:mm");
        mDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("th"));
        mChatFragment = chatFragment;
        mChatAdapter = this;
        mTranslatedMessageList = new HashMap<>();
        mUserText = "English";
        mPositionOfLatestUserText = 0;
    }

    /**
     * Delegates to FirebaseUI, which inflates modelLayout and builds the holder.
     */
    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * FirebaseUI's binding looks up the model at this position and calls populateViewHolder.
     */
    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }


    /**
     * Chooses the sender or receiver layout from is_admin, fills text, time, avatar, tags and
     * labels, and reapplies cached translation state; every branch sets visibility explicitly
     * because holders are recycled.
     */
    @Override
    protected void populateViewHolder(ChatViewHolder chatViewHolder, Chat model,final int position) {
        try {
            // Reset first so a recycled holder never keeps a divider from an earlier row.
            chatViewHolder.frameUnread.setVisibility(View.GONE);
            // Recorded so translation callbacks that finish later can tell whether this holder
            // still shows the message they were started for.
            chatViewHolder.uniqueIdOfVH = getRef(position).getKey();
            if (model.getIs_admin()) {
                chatViewHolder.frameSender.setVisibility(View.GONE);
                chatViewHolder.frameReceive.setVisibility(View.VISIBLE);

                // Bind order decides the divider: if several admin messages are flagged, the one
                // bound last owns mUnreadPosition.
                if (model.isChat_startUnread()) {
                    mUnreadPosition = position;
                    Log.d("UNREAD","======"+position+"======");
                    Log.d("GET_UNREAD_POSITION","Text = "+model.getChat());
                    Log.d("GET_UNREAD_POSITION","position = "+position);
                }

                // With mUnreadPosition at 5, only the admin row at position 5 shows the divider;
                // all other rows hide it.
                if (mUnreadPosition != 0) {
                    if (position == mUnreadPosition){
                        chatViewHolder.frameUnread.setVisibility(View.VISIBLE);
                        Log.d("SET_UNREAD_POSITION","Text = "+model.getChat());
                        Log.d("SET_UNREAD_POSITION","position = "+position);
                    }
                    else
                    {
                        chatViewHolder.frameUnread.setVisibility(View.GONE);
                    }
                } else {
                    chatViewHolder.frameUnread.setVisibility(View.GONE);
                }

                // Free-call rows show the call icon and a localized call status, and take no part
                // in translation.
                if (model.getType() != null && model.getType().equals(KEY_CHAT_TYPE_FREECALL.getValue())) {

                    //show call free all
                    chatViewHolder.ivFreeCallRecipient.setVisibility(View.VISIBLE);
                    chatViewHolder.tvReceiveMessage.setText(convertTextFreeCall(model.getChat()));
                    // The call_from value becomes the tag read by frameChatReceiver's click
                    // listener.
                    chatViewHolder.frameChatReceiver.setTag(model.getCall_from());

                } else {
                    //remove free all
                    chatViewHolder.ivFreeCallRecipient.setVisibility(View.GONE);
                    chatViewHolder.tvReceiveMessage.setText(model.getChat());
                    // Cleared so a recycled holder that earlier showed a free call does not start
                    // a call on click.
                    chatViewHolder.frameChatReceiver.setTag(null);

                    // A stored chat_original means the shown text is already a translation, so the
                    // label offers the original; otherwise it offers a translation.
                    if (model.getChat_original() != null && !model.getChat_original().isEmpty()) {
                        //Show original translation.
                        chatViewHolder.tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));
                    } else {
                        //Show translation.
                        chatViewHolder.tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_translation));
                    }

                    // A cached entry from an earlier click overrides the label chosen above, so
                    // switching survives scrolling.
                    String uniqueId = getRef(position).getKey();
                    TranslatedMessage translatedMessage = mTranslatedMessageList.get(uniqueId);
                    if (translatedMessage != null) {
                        // displaySeeTranslation true means the original is shown and the label
                        // offers the translation; false shows the translated text and offers the
                        // original.
                        if (translatedMessage.isDisplaySeeTranslation()) {
                            //Show translation.
                            chatViewHolder.tvReceiveMessage.setText(translatedMessage.getOriginalMsg());
                            chatViewHolder.tvReceiveTranslation.setText(mContext.getResources().getString(R.string.chat_msg_translation));
                        } else {
                            //Show original.
                            chatViewHolder.tvReceiveMessage.setText(translatedMessage.getTranslatedMsg());
                            chatViewHolder.tvReceiveTranslation.setText(mContext.getResources().getString(R.string.chat_msg_original));
                        }
                    }

                }

                // create_date must be non-null; a null unboxes with an exception, caught below,
                // leaving the row partly bound.
                chatViewHolder.tvReceiveTime.setText(convertToStrTime(model.getCreate_date()));
                GlideConfiguration.setGlideImage(mContext, mImgUrlAdmin, chatViewHolder.imgReceive);

            } else {
                //if chat is detail then show user chat
                if (model.getChat() != null && model.getChat().length() > 0) {
                    chatViewHolder.frameSender.setVisibility(View.VISIBLE);
                    chatViewHolder.frameReceive.setVisibility(View.GONE);

                    // Only the read state is shown; unread user messages show no status label.
                    if (model.getIs_read()) {
                        // set status read
                        chatViewHolder.tvSenderUnread.setVisibility(View.VISIBLE);
                        chatViewHolder.tvSenderUnread.setText("Read");
                    } else {
                        chatViewHolder.tvSenderUnread.setVisibility(View.GONE);
                    }

                    if (model.getType() != null && model.getType().equals(KEY_CHAT_TYPE_FREECALL.getValue())) {
                        //show call free all
                        chatViewHolder.ivFreeCall.setVisibility(View.VISIBLE);
                        chatViewHolder.tvSenderMessage.setText(convertTextFreeCall(model.getChat()));
                        // call_to becomes the tag read by frameSender's click listener.
                        chatViewHolder.frameSender.setTag(model.getCall_to());

                    } else {
                        //remove free all
                        chatViewHolder.ivFreeCall.setVisibility(View.GONE);
                        chatViewHolder.tvSenderMessage.setText(model.getChat());
                        chatViewHolder.frameSender.setTag(null);

                        // Keeps mUserText as the latest user message by position rather than by
                        // bind order.
                        if (position > mPositionOfLatestUserText) {
                            mUserText = model.getChat();
                            mPositionOfLatestUserText = position;
                        }
                    }

                    chatViewHolder.tvSenderTime.setText(convertToStrTime(model.getCreate_date()));

                } else {
                    chatViewHolder.frameSender.setVisibility(View.GONE);
                    chatViewHolder.frameReceive.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the views of one chat item.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        //user
        private LinearLayout frameSender;
        private TextView tvSenderMessage;
        private TextView tvSenderTime;
        private TextView tvSenderTranslation;
        private ImageView ivFreeCall;
        private TextView tvSenderUnread;

        //recipient
        private LinearLayout frameReceive;
        private TextView tvReceiveMessage;
        private TextView tvReceiveTime;
        private CircleImageView imgReceive;
        private TextView tvReceiveTranslation;
        private ProgressBar loadingProgress;
        private ImageView ivFreeCallRecipient;
        private LinearLayout frameChatReceiver;

        //date time
        private FrameLayout frameDatetime;
        private TextView tvTime;

        //unread message
        private FrameLayout frameUnread;

        //field
        private String uniqueIdOfVH;


        /**
         * Looks up every view once and installs three click listeners, which reach adapter state
         * only through the static fields.
         */
        public ChatViewHolder(View view) {
            super(view);
            frameSender = view.findViewById(R.id.linear_layout_sender);
            tvSenderMessage = view.findViewById(R.id.tv_sender_message);
            tvSenderTime = view.findViewById(R.id.tv_sender_time);
            tvSenderTranslation = view.findViewById(R.id.tv_sender_translation);
            ivFreeCall = view.findViewById(R.id.iv_freecall);
            tvSenderUnread = view.findViewById(R.id.tv_sender_unread);

            // Fires only when the bound row is a free call, since populateViewHolder clears the
            // tag otherwise.
            frameSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        mChatFragment.onFreeCallAdmin(view.getTag().toString());
                    }
                }
            });

            View frameMsg = view.findViewById(R.id.frame_sender_chat);
            // Tints the user's bubble with the configured primary colour.
            HandigoTools.setColorToView(frameMsg, Shared.getColorPrimary(mContext), mContext);

            frameReceive = view.findViewById(R.id.item_recipient_message);
            tvReceiveMessage = view.findViewById(R.id.tv_recipient_message);
            tvReceiveTime = view.findViewById(R.id.tv_receive_time);
            imgReceive = view.findViewById(R.id.img_receive);
            tvReceiveTranslation = view.findViewById(R.id.tv_recipient_translation);
            loadingProgress = view.findViewById(R.id.progressbar);
            ivFreeCallRecipient = view.findViewById(R.id.iv_freecall_recipient);
            frameChatReceiver = view.findViewById(R.id.frame_chat_receiver);

            frameChatReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        mChatFragment.onFreeCallAdmin(view.getTag().toString());
                    }
                }
            });

            TextView tvMsgTranslation = view.findViewById(R.id.tv_recipient_translation);
            HandigoTools.setColorToTextView(tvMsgTranslation, Shared.getColorPrimary(mContext));
            View frameChat = view.findViewById(R.id.frame_chat_receiver);
            // Fixed grey background for admin bubbles, with the label tinted in the primary colour
            // above.
            HandigoTools.setColorToView(frameChat, "#EAEAEA", mContext);

            // Toggles a received message using the label text as state. Without a cache entry it
            // either translates, or fetches the original and caches right away; with one it either
            // fetches the original to decide whether to translate, or flips back to the cached
            // original without network use.
            tvReceiveTranslation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resolved at click time because the holder may now show a different row than
                    // when it was built.
                    final String uniqueId = mChatAdapter.getRef(getAdapterPosition()).getKey();
                    TranslatedMessage translatedMessage = mTranslatedMessageList.get(uniqueId);
                    if (translatedMessage == null)
                    {
                        // The label reads "translation" when the original is on screen, so this
                        // branch requests a translation of the displayed text.
                        if (tvReceiveTranslation.getText().toString().equals(mContext.getResources().getString(R.string.chat_msg_translation)))
                        {
                            // show loading progress when goto translate user text
                            loadingProgress.setIndeterminate(true);
                            loadingProgress.setVisibility(View.VISIBLE);
                            // Hiding the label while loading blocks further clicks until the
                            // callback restores it.
                            tvReceiveTranslation.setVisibility(View.GONE);

                            //click see translation from server.
                            final TranslatedMessage finalTranslatedMessage = new TranslatedMessage();
                            finalTranslatedMessage.setUniqueID(uniqueId);
                            // Captures the displayed text as the original before it is replaced by
                            // the translation.
                            finalTranslatedMessage.setOriginalMsg(tvReceiveMessage.getText().toString());
                            // Sends the latest user message text and the trimmed displayed text;
                            // the callback receives the translated string.
                            mChatFragment.getCodeLanguage(mUserText, tvReceiveMessage.getText().toString().trim(), new OnTranslatorListener() {
                                @Override
                                public void OnTranslatorListener(String mUserText) {
                                    finalTranslatedMessage.setTranslatedMsg(mUserText);
                                    finalTranslatedMessage.setDisplaySeeTranslation(false);
                                    mTranslatedMessageList.put(uniqueId, finalTranslatedMessage);

                                    // If the holder was rebound during the request, the result is
                                    // only cached and applied when that row is bound again; the
                                    // progress bar is restored in both cases.
                                    if (uniqueIdOfVH.equals(uniqueId)) {
                                        tvReceiveMessage.setText(finalTranslatedMessage.getTranslatedMsg());
                                        tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));

                                        //set default lock progress bar
                                        loadingProgress.setVisibility(View.GONE);
                                        tvReceiveTranslation.setVisibility(View.VISIBLE);
                                    } else {
                                        //set default lock progress bar
                                        loadingProgress.setVisibility(View.GONE);
                                        tvReceiveTranslation.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                        else
                        {
                            // show loading when goto see original
                            loadingProgress.setIndeterminate(true);
                            loadingProgress.setVisibility(View.VISIBLE);
                            tvReceiveTranslation.setVisibility(View.GONE);
                            // Otherwise the label offers the original, so the displayed text is a
                            // translation and is cached as such before fetching.
                            final TranslatedMessage translatedMessageIfMessageIsEmty = new TranslatedMessage();
                            translatedMessageIfMessageIsEmty.setUniqueID(uniqueId);
                            translatedMessageIfMessageIsEmty.setTranslatedMsg(tvReceiveMessage.getText().toString());
                            // Asks the fragment for the message's stored original by key; the
                            // callback receives that text.
                            mChatFragment.getChatOriginalMessage(uniqueId, new OnTranslatorListener() {
                                @Override
                                public void OnTranslatorListener(String mUserText) {
                                    //click see Original.
                                    if (uniqueIdOfVH.equals(uniqueId)) {
                                        tvReceiveMessage.setText(mUserText);
                                        tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_translation));
                                    }

                                    //set default lock progress bar
                                    loadingProgress.setVisibility(View.GONE);
                                    tvReceiveTranslation.setVisibility(View.VISIBLE);
                                    TranslatedMessage translatedMessage;
                                    translatedMessage = mTranslatedMessageList.get(uniqueId);
                                    // Writes the fetched original into the entry put into the map
                                    // below, so a later switch back shows it without another
                                    // fetch.
                                    translatedMessage.setOriginalMsg(mUserText);
                                }
                            });
                            // Stored immediately, before the fetch answers, so the entry is
                            // present when the callback reads the map.
                            translatedMessageIfMessageIsEmty.setDisplaySeeTranslation(true);
                            mTranslatedMessageList.put(uniqueId, translatedMessageIfMessageIsEmty);
                        }
                    }
                    else {
                        //Click see translation.
                        if (tvReceiveTranslation.getText().toString().equals(mContext.getResources().getString(R.string.chat_msg_translation))) {
                            // show loading progress when goto translate
                            loadingProgress.setIndeterminate(true);
                            loadingProgress.setVisibility(View.VISIBLE);
                            tvReceiveTranslation.setVisibility(View.GONE);

                            mChatFragment.getChatOriginalMessage(uniqueId, new OnTranslatorListener() {
                                @Override
                                public void OnTranslatorListener(String value) {
                                    // An empty or null original means the server holds no original
                                    // for this message, so the displayed text is sent for
                                    // translation and the existing cache entry is updated.
                                    if (value == null || value.isEmpty()) {
                                        //translate the message if the original message is empty.
                                        final TranslatedMessage mTranslatedMessage = mTranslatedMessageList.get(uniqueId);

                                        mChatFragment.getCodeLanguage(mUserText, tvReceiveMessage.getText().toString().trim(), new OnTranslatorListener() {
                                            @Override
                                            public void OnTranslatorListener(String mUserText) {
                                                mTranslatedMessage.setTranslatedMsg(mUserText);
                                                mTranslatedMessage.setDisplaySeeTranslation(false);
                                                mTranslatedMessageList.put(uniqueId, mTranslatedMessage);

                                                // Same rebind guard as the first translation path:
                                                // text only changes when the holder still shows this
                                                // key.
                                                if (uniqueIdOfVH.equals(uniqueId)) {
                                                    tvReceiveMessage.setText(mTranslatedMessage.getTranslatedMsg());
                                                    tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));

                                                    //set default lock progress bar
                                                    loadingProgress.setVisibility(View.GONE);
                                                    tvReceiveTranslation.setVisibility(View.VISIBLE);
                                                } else {
                                                    //set default lock progress bar
                                                    loadingProgress.setVisibility(View.GONE);
                                                    tvReceiveTranslation.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    } else {
                                        //show the stored translation.
                                        if (uniqueIdOfVH.equals(uniqueId)) {
                                            // A non-empty original means a translation is already
                                            // cached, so it is shown without a new request.
                                            tvReceiveMessage.setText(mTranslatedMessageList.get(uniqueId).getTranslatedMsg());
                                            tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));
                                        }

                                        //set default lock progress bar
                                        loadingProgress.setVisibility(View.GONE);
                                        tvReceiveTranslation.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    //click change original.
                    else if (tvReceiveTranslation.getText().toString().equals(mContext.getResources().getString(R.string.chat_msg_original))) {
                        tvReceiveTranslation.setText(mContext.getResources().getString(R.string.chat_msg_translation));
                        translatedMessage.setDisplaySeeTranslation(true);
                        tvReceiveMessage.setText(translatedMessage.getOriginalMsg());
                    }
                }
            }
            });


            // Found but not changed by this adapter's binding.
            frameDatetime = view.findViewById(R.id.frame_datetime);
            tvTime = view.findViewById(R.id.tv_show_time);
            // The divider that populateViewHolder shows only at mUnreadPosition.
            frameUnread = view.findViewById(R.id.frame_unread_message);
        }
    }


    /**
     * convertToStrTime formats a timestamp as "MMM d, HH:mm" in the default time zone
     *
     * @param times
     */
    private String convertToStrTime(Long times) {
        // Example: a timestamp in mid-March at 14:05 local time formats as "Mar 15, 14:05";
        // English locale keeps month names independent of the device language.
        SimpleDateFormat formater = new SimpleDateFormat("MMM d, HH:mm", Locale.ENGLISH);
        formater.setTimeZone(TimeZone.getDefault());
        return formater.format(new Date(times));
    }

    /**
     * convertToStrTimeLayout formats a timestamp as "MMM d yyyy"
     *
     * @param times
     */
    private String convertToStrTimeLayout(Long times) {
        // Same pattern family as getCurrentDateTime, so a message timestamp and today can be
        // compared as equal strings for the same day.
        SimpleDateFormat formater = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        return formater.format(new Date(times));
    }

    /**
     * getCurrentDateTime returns the current date as "MMM d yyyy"
     */
    private String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        return formatter.format(new Date());
    }

    /**
     * convertTextFreeCall show freecall if have missed and cancel in screen
     *
     * @param text
     */
    private String convertTextFreeCall(String text) {
        // Maps the canceled and missed call codes to localized labels and returns any other text
        // unchanged; a null text throws, which populateViewHolder catches.
        if (text.equals(KEY_CHAT_FREECALL_TYPE_CANCELED.getValue())) {
            text = mContext.getResources().getString(R.string.chat_label_Canceled);
            return text;
        } else if (text.equals(KEY_CHAT_FREECALL_TYPE_MISSED.getValue())) {
            text = mContext.getResources().getString(R.string.chat_label_Missed);
            return text;
        }
        return text;
    }

    /**
     * Single callback used both for translated text from getCodeLanguage and for the original text
     * from getChatOriginalMessage.
     */
    public interface OnTranslatorListener {
        void OnTranslatorListener(String translatedMsg);
    }

}
