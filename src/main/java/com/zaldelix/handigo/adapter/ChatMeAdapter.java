package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.model.Chat;
import com.module.model.TranslatedMessage;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.fragment.ChatFragment;
import com.zaldelix.handigo.utils.Enum.FREECALL;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChatMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static Context            mContext;
    private static ChatFragment       mChatFragment;
    private static ChatMeAdapter      mChatAdapter;
    private        String             mImgUrlAdmin;

    private SimpleDateFormat mSpDateFormat;
    private DateFormat mDateFormat;

    private static HashMap<String, TranslatedMessage> mTranslatedMessageList;
    public  static String                             mUserText;

    private int mUnreadPosition;

    private int mPositionOfLatestUserText;

    private final int TYPE_EMPTY    = 0;
    private final int TYPE_SENDER   = 1;
    private final int TYPE_RECEIVE  = 2;

    ArrayList<Chat> mChatList = new ArrayList<>();

    public ChatMeAdapter(ChatFragment fragment, Context context, ArrayList<Chat> chatlist) {
        mContext                    = context;
        this.mChatList              = chatlist;
        mImgUrlAdmin                = Shared.getHotelConfiguration(mContext).getHotelThumbnail();
        mSpDateFormat               = new SimpleDateFormat("HH:mm");
        mDateFormat                 = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("th"));

        mChatFragment               = fragment;
        mChatAdapter                = this;
        mTranslatedMessageList      = new HashMap<>();

        mUserText                   = "English";
        mPositionOfLatestUserText   = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message,viewGroup,false);

        return new ChatViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        try {
            Chat chat = mChatList.get(position);
            ChatViewHolder holder = (ChatViewHolder) viewHolder;

            holder.frameUnread.setVisibility(View.GONE);

            holder.uniqueIdOfVH = chat.getChat_key();

            if(chat.getIs_admin()) {
                holder.frameSender.setVisibility(View.GONE);
                holder.frameReceive.setVisibility(View.VISIBLE);

                if(chat.isChat_startUnread()) {
                    mUnreadPosition = position;
                    Log.d("UNREAD", "======" + position + "======");
                    Log.d("GET_UNREAD_POSITION", "Text = "+ chat.getChat());
                    Log.d("GET_UNREAD_POSITION", "position = "+ position);
                }

                if(mUnreadPosition != 0) {
                    if(position == mUnreadPosition) {
                        holder.frameUnread.setVisibility(View.VISIBLE);
                        Log.d("SET_UNREAD_POSITION", "Text = "+ chat.getChat());
                        Log.d("SET_UNREAD_POSITION", "position = "+ position);
                    }else {
                        holder.frameUnread.setVisibility(View.GONE);
                    }
                }else {
                    holder.frameUnread.setVisibility(View.GONE);
                }

                // If it's type freecall
                if(chat.getType() != null && chat.getType().equals(FREECALL.KEY_CHAT_TYPE_FREECALL.getValue())) {

                    holder.ivFreeCallRecipient.setVisibility(View.VISIBLE);
                    holder.tvReceiveMessage.setText(convertTextFreeCall(chat.getChat()));
                    holder.frameChatReceiver.setTag(chat.getCall_from());

                }else {
                    holder.ivFreeCallRecipient.setVisibility(View.GONE);
                    holder.tvReceiveMessage.setText(chat.getChat());
                    holder.frameChatReceiver.setTag(null);

                    if(chat.getChat_original() == null || chat.getChat_original().isEmpty()) {
                        holder.tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_translation));
                    }else {
                        holder.tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));
                    }

                    String uniqueId = chat.getChat_key();
                    TranslatedMessage translatedMessage = mTranslatedMessageList.get(uniqueId);

                    if(translatedMessage != null) {
                        if(translatedMessage.isDisplaySeeTranslation()) {
                            //Original text
                            holder.tvReceiveMessage.setText(translatedMessage.getOriginalMsg());
                            holder.tvReceiveTranslation.setText(mContext.getResources().getString(R.string.chat_msg_translation));
                        }else {
                            //Translated text
                            holder.tvReceiveMessage.setText(translatedMessage.getTranslatedMsg());
                            holder.tvReceiveTranslation.setText(mContext.getResources().getString(R.string.chat_msg_original));
                        }
                    }
                }

                holder.tvReceiveTime.setText(convertToStrTime(chat.getCreate_date()));
                GlideConfiguration.setGlideImage(mContext, mImgUrlAdmin, holder.imgReceive);

            }else {

                if(chat.getChat() != null && chat.getChat().length() > 0) {

                    holder.frameSender.setVisibility(View.VISIBLE);
                    holder.frameReceive.setVisibility(View.GONE);

                    if (chat.getIs_read()) {
                        holder.tvSenderUnread.setVisibility(View.VISIBLE);
                        holder.tvSenderUnread.setText("Read");
                    } else {
                        holder.tvSenderUnread.setVisibility(View.GONE);
                    }

                    // If it's type freecall
                    if (chat.getType() != null && chat.getType().equals(FREECALL.KEY_CHAT_TYPE_FREECALL.getValue())) {
                        holder.ivFreeCall.setVisibility(View.VISIBLE);
                        holder.tvSenderMessage.setText(convertTextFreeCall(chat.getChat()));

                        holder.frameSender.setTag(chat.getCall_to());
                    } else {
                        holder.ivFreeCall.setVisibility(View.GONE);
                        holder.tvSenderMessage.setText(chat.getChat());

                        holder.frameSender.setTag(null);

                        // Remember the latest user text, used to pick the translation language
                        if(position > mPositionOfLatestUserText) {
                            mUserText = chat.getChat();
                            mPositionOfLatestUserText = position;
                        }
                    }

                    holder.tvSenderTime.setText(convertToStrTime(chat.getCreate_date()));

                }else {
                    holder.frameSender.setVisibility(View.GONE);
                    holder.frameReceive.setVisibility(View.GONE);
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Chat getItemChatList(int position) {
        return mChatList.get(position);
    }

    public String getKeyChatList(int position) {
        return mChatList.get(position).getChat_key();
    }

    @Override
    public int getItemCount() {
        if(mChatList == null) {
            return 0;
        }else {
            if (mChatList.size() == 0) {
                return 0;
            }
            return mChatList.size();
        }
    }

    public void appendBottomPosition(Chat chat) {
        mChatList.add(chat);
        notifyItemInserted(mChatList.size() - 1);
    }

    public void addListAll(List<Chat> dataList) {
        mChatList = new ArrayList<>();
        mChatList.addAll(dataList);
        notifyDataSetChanged();
    }

    private String convertToStrTime(Long datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, HH:mm", Locale.ENGLISH);
        return sdf.format(new Date(datetime));
    }

    public interface OnTranslatorListener {
        void OnTranslatorListener(String text);
    }

    private String convertTextFreeCall(String type) {
        if(type.equals(FREECALL.KEY_CHAT_FREECALL_TYPE_CANCELED.getValue())) {
            return mContext.getResources().getString(R.string.chat_label_Canceled);

        }else if(type.equals(FREECALL.KEY_CHAT_FREECALL_TYPE_MISSED.getValue())) {
            return mContext.getResources().getString(R.string.chat_label_Missed);

        }else {
            return type;
        }
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        private String uniqueIdOfVH;

        private LinearLayout frameSender;
        private TextView tvSenderMessage;
        private TextView tvSenderTime;
        private TextView tvSenderTranslation;
        private ImageView ivFreeCall;
        private TextView tvSenderUnread;

        private LinearLayout frameReceive;
        private TextView tvReceiveMessage;
        private TextView tvReceiveTime;
        private CircleImageView imgReceive;
        private TextView tvReceiveTranslation;
        private ProgressBar loadingProgress;
        private ImageView ivFreeCallRecipient;
        private LinearLayout frameChatReceiver;

        private FrameLayout frameDatetime;
        private TextView tvTime;

        private FrameLayout frameUnread;

        public ChatViewHolder(View view) {
            super(view);

            frameSender             = view.findViewById(R.id.linear_layout_sender);
            tvSenderMessage         = view.findViewById(R.id.tv_sender_message);
            tvSenderTime            = view.findViewById(R.id.tv_sender_time);
            tvSenderTranslation     = view.findViewById(R.id.tv_sender_translation);
            ivFreeCall              = view.findViewById(R.id.iv_freecall);
            tvSenderUnread          = view.findViewById(R.id.tv_sender_unread);

            frameSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag() != null) {
                        mChatFragment.onFreeCallAdmin(v.getTag().toString());
                    }
                }
            });

            HandigoTools.setColorToView(view.findViewById(R.id.frame_sender_chat),
                        Shared.getColorPrimary(mContext),
                        mContext);

            frameReceive            = view.findViewById(R.id.item_recipient_message);
            tvReceiveMessage        = view.findViewById(R.id.tv_recipient_message);
            tvReceiveTime           = view.findViewById(R.id.tv_receive_time);
            imgReceive              = view.findViewById(R.id.img_receive);
            tvReceiveTranslation    = view.findViewById(R.id.tv_recipient_translation);
            loadingProgress         = view.findViewById(R.id.progressbar);

            ivFreeCallRecipient     = view.findViewById(R.id.iv_freecall_recipient);
            frameChatReceiver       = view.findViewById(R.id.frame_chat_receiver);

            frameChatReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag() != null) {
                        mChatFragment.onFreeCallAdmin(v.getTag().toString());
                    }
                }
            });

            HandigoTools.setColorToTextView(view.findViewById(R.id.tv_recipient_translation),
                    Shared.getColorPrimary(mContext));

            HandigoTools.setColorToView(view.findViewById(R.id.frame_chat_receiver),
                    "#EAEAEA",
                    mContext);

            tvReceiveTranslation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    final String uniqueId = mChatAdapter.getKeyChatList(getAdapterPosition());
                    final TranslatedMessage translatedMessage = mTranslatedMessageList.get(uniqueId);

                    if(translatedMessage == null) {
                        if(tvReceiveTranslation.getText().toString().equals(mContext.getResources().getString(R.string.chat_msg_translation))) {

                            loadingProgress.setIndeterminate(true);
                            loadingProgress.setVisibility(View.VISIBLE);
                            tvReceiveTranslation.setVisibility(View.GONE);

                            final TranslatedMessage finalTranslatedMessage = new TranslatedMessage();
                            finalTranslatedMessage.setUniqueID(uniqueId);
                            finalTranslatedMessage.setOriginalMsg(tvReceiveMessage.getText().toString());

                            mChatFragment.getCodeLanguage(mUserText, tvReceiveMessage.getText().toString().trim(), new ChatAdapter.OnTranslatorListener() {
                                @Override
                                public void OnTranslatorListener(String text) {
                                    finalTranslatedMessage.setTranslatedMsg(text);
                                    finalTranslatedMessage.setDisplaySeeTranslation(false);
                                    mTranslatedMessageList.put(uniqueId, finalTranslatedMessage);

                                    // The view holder may have been recycled for another item meanwhile
                                    if(uniqueIdOfVH.equals(uniqueId)) {
                                        tvReceiveMessage.setText(finalTranslatedMessage.getTranslatedMsg());
                                        tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));

                                        loadingProgress.setVisibility(View.GONE);
                                        tvReceiveTranslation.setVisibility(View.VISIBLE);

                                    }else {
                                        loadingProgress.setVisibility(View.GONE);
                                        tvReceiveTranslation.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }else {
                            loadingProgress.setIndeterminate(true);
                            loadingProgress.setVisibility(View.VISIBLE);
                            tvReceiveTranslation.setVisibility(View.GONE);

                            final TranslatedMessage newTranslatedMessage = new TranslatedMessage();
                            newTranslatedMessage.setUniqueID(uniqueId);
                            newTranslatedMessage.setTranslatedMsg(tvReceiveMessage.getText().toString());

                            mChatFragment.getChatOriginalMessage(uniqueId, new ChatAdapter.OnTranslatorListener() {
                                @Override
                                public void OnTranslatorListener(String english) {

                                    // The view holder may have been recycled for another item meanwhile
                                    if(uniqueIdOfVH.equals(uniqueId)) {
                                        tvReceiveMessage.setText(english);
                                        tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_translation));
                                    }

                                    loadingProgress.setVisibility(View.GONE);
                                    tvReceiveTranslation.setVisibility(View.VISIBLE);

                                    mTranslatedMessageList.get(uniqueId).setOriginalMsg(english);
                                }
                            });

                            newTranslatedMessage.setDisplaySeeTranslation(true);
                            mTranslatedMessageList.put(uniqueId, newTranslatedMessage);
                        }

                    }else {

                        if(tvReceiveTranslation.getText().toString().equals(mContext.getResources().getString(R.string.chat_msg_translation))) {

                            loadingProgress.setIndeterminate(true);
                            loadingProgress.setVisibility(View.VISIBLE);
                            tvReceiveTranslation.setVisibility(View.GONE);

                            mChatFragment.getChatOriginalMessage(uniqueId, new ChatAdapter.OnTranslatorListener() {
                                @Override
                                public void OnTranslatorListener(String text) {
                                    if(text != null && !text.isEmpty()) {
                                        if(uniqueIdOfVH.equals(uniqueId)) {
                                            tvReceiveMessage.setText(mTranslatedMessageList.get(uniqueId).getTranslatedMsg());
                                            tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));
                                        }

                                        loadingProgress.setVisibility(View.GONE);
                                        tvReceiveTranslation.setVisibility(View.VISIBLE);
                                    }else {
                                        final TranslatedMessage translatedMessageNotNull = mTranslatedMessageList.get(uniqueId);

                                        mChatFragment.getCodeLanguage(mUserText, tvReceiveMessage.getText().toString().trim(), new ChatAdapter.OnTranslatorListener() {
                                            @Override
                                            public void OnTranslatorListener(String text) {
                                                // Update TranslatedMessage to mTranslatedMessageList
                                                translatedMessageNotNull.setTranslatedMsg(text);
                                                translatedMessageNotNull.setDisplaySeeTranslation(false);
                                                mTranslatedMessageList.put(uniqueId, translatedMessageNotNull);

                                                // The view holder may have been recycled for another item meanwhile
                                                if (uniqueIdOfVH.equals(uniqueId)) {
                                                    tvReceiveMessage.setText(translatedMessageNotNull.getTranslatedMsg());
                                                    tvReceiveTranslation.setText(mChatFragment.getResources().getString(R.string.chat_msg_original));

                                                    loadingProgress.setVisibility(View.GONE);
                                                    tvReceiveTranslation.setVisibility(View.VISIBLE);

                                                } else {
                                                    loadingProgress.setVisibility(View.GONE);
                                                    tvReceiveTranslation.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }
                                }
                            });

                        }else if(tvReceiveTranslation.getText().toString().equals(mContext.getResources().getString(R.string.chat_msg_original))) {
                            tvReceiveTranslation.setText(mContext.getResources().getString(R.string.chat_msg_translation));
                            translatedMessage.setDisplaySeeTranslation(true);
                            tvReceiveMessage.setText(translatedMessage.getOriginalMsg());
                        }
                    }
                }
            });

            frameDatetime       = view.findViewById(R.id.frame_datetime);
            tvTime              = view.findViewById(R.id.tv_show_time);
            frameUnread         = view.findViewById(R.id.frame_unread_message);
        }
    }

    public class SenderViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar loadingProgress;
        private LinearLayout frameSender;
        private TextView tvSenderMessage;
        private TextView tvSenderTime;
        private TextView tvSenderTranslation;
        private ImageView ivFreeCall;

        private TextView tvSenderUnread;

        public SenderViewHolder(View view) {
            super(view);

            frameSender             = view.findViewById(R.id.linear_layout_sender);
            tvSenderMessage         = view.findViewById(R.id.tv_sender_message);
            tvSenderTime            = view.findViewById(R.id.tv_sender_time);
            tvSenderTranslation     = view.findViewById(R.id.tv_sender_translation);
            ivFreeCall              = view.findViewById(R.id.iv_freecall);
            tvSenderUnread          = view.findViewById(R.id.tv_sender_unread);

            frameSender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getTag();
                }
            });

            HandigoTools.setColorToView(view.findViewById(R.id.frame_sender_chat),
                    Shared.getColorPrimary(mContext),
                    mContext);

        }
    }

    public class RecieveViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout frameReceive;
        private TextView tvReceiveMessage;
        private TextView tvReceiveTime;
        private CircleImageView imgReceive;
        private TextView tvReceiveTranslation;
        private ImageView ivFreeCallRecipient;
        private LinearLayout frameChatReceiver;

        public RecieveViewHolder(View view) {
            super(view);

            frameReceive            = view.findViewById(R.id.item_recipient_message);
            tvReceiveMessage        = view.findViewById(R.id.tv_recipient_message);
            tvReceiveTime           = view.findViewById(R.id.tv_receive_time);
            imgReceive              = view.findViewById(R.id.img_receive);
            tvReceiveTranslation    = view.findViewById(R.id.tv_recipient_translation);
            ivFreeCallRecipient     = view.findViewById(R.id.iv_freecall_recipient);
            frameChatReceiver       = view.findViewById(R.id.frame_chat_receiver);

            frameChatReceiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getTag();
                }
            });

            HandigoTools.setColorToTextView(view.findViewById(R.id.tv_recipient_translation),
                    Shared.getColorPrimary(mContext));

            HandigoTools.setColorToView(view.findViewById(R.id.frame_chat_receiver),
                    "#EAEAEA",
                    mContext);
        }
    }
}
